/*
 * Declares the data-binding class for the guide layout: an icon, two text views and a Guide model
 * that subclasses render, set through the abstract setGuide. Both inflate methods pass the guide
 * layout id to ViewDataBinding.inflateInternal, using the default component unless one is
 * supplied.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.shared.model.prescription.PrescriptionMedicineEntity;

public abstract class PrescriptionGuideBinding extends ViewDataBinding {
  public final ImageView icon;

  public final TextView descriptionText;

  public final TextView titleText;

  /**
   * In the shown subclass this is written only by setGuide, which also schedules the views to be
   * updated. Assigning it directly changes no text.
   */
  public PrescriptionMedicineEntity.Guide mGuide;

  public PrescriptionGuideBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, TextView descriptionText,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
  }

  public abstract void setGuide(PrescriptionMedicineEntity.Guide guide);

  public static PrescriptionGuideBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null component is accepted; the no-component overload above passes the default component.
   */
  public static PrescriptionGuideBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, res.LayoutIds.prescriptionGuide, root, attachToRoot, component);
  }
}
