/*
 * Abstract data-binding class for one pictogram row that holds a single dot-text view and a
 * pictogram variable, which subclasses set through setPictogram. The four-argument inflate passes
 * the pictogram layout id, the root, the attach flag and the component to w2.n_2.v and casts the
 * result to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdevio.dallalia.prescription.PrescriptionDotTextView;
import com.valdevio.dallalia.shared.model.prescription.PrescriptionMedicineEntity;

public abstract class PictogramBinding extends w2.n_2 {
/**
 * Holds the value last passed to a subclass's setPictogram; it is null until then.
 */
public PrescriptionMedicineEntity.Pictogram pictogram;
public final PrescriptionDotTextView dotText;
public PictogramBinding(Object _bindingComponent, View _root, int _localFieldCount,
PrescriptionDotTextView dotText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dotText = dotText;
  }
public abstract void setPictogram(PrescriptionMedicineEntity.Pictogram Pictogram);


/**
 * Only this overload calls DataBindingUtil.getDefaultComponent() before inflating with a null component.
 */
public static PictogramBinding inflate(LayoutInflater inflater,
    ViewGroup root, boolean attachToRoot) {
  androidx.databinding.DataBindingUtil.getDefaultComponent();
  return inflate(inflater, root, attachToRoot, null);
}

public static PictogramBinding inflate(LayoutInflater inflater,
    ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
  return (PictogramBinding)w2.n_2.v(inflater, res.LayoutIds.pictogramItem, root, attachToRoot, _bindingComponent);
}

}
