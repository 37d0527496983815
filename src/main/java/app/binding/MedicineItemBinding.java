/*
 * Abstract data-binding class for a medicine row that exposes the icon and name views and a
 * medicine variable, which subclasses assign through setMedicine. Both static inflate overloads
 * end in w2.n_2.v with the row layout id, and the three-argument one passes a null component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.document.list.FilterOption;

public abstract class MedicineItemBinding extends w2.n_2 {
/**
 * getMedicine reads this back; it holds whatever a subclass's setMedicine last stored, or null
 * before any call.
 */
public FilterOption medicine;
public final ImageView icon;
public final TextView nameText;
public MedicineItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
ImageView icon, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.nameText = nameText;
  }
public abstract void setMedicine(FilterOption medicine);


public static MedicineItemBinding inflate(LayoutInflater inflater,
    ViewGroup root, boolean attachToRoot) {
  // Only this overload calls DataBindingUtil.getDefaultComponent(). The four-argument form inflates directly.
  androidx.databinding.DataBindingUtil.getDefaultComponent();
  return inflate(inflater, root, attachToRoot, null);
}

public static MedicineItemBinding inflate(LayoutInflater inflater,
    ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
  // The result is cast to this abstract type, so the class produced for this layout must extend it
  // or the cast throws.
  return (MedicineItemBinding)w2.n_2.v(inflater, res.LayoutIds.medicineItem, root, attachToRoot, _bindingComponent);
}

public FilterOption getMedicine() {
  return medicine;
}

}
