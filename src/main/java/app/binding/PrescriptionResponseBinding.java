/*
 * Declares the data-binding class for a response row: an icon, a title and a description text,
 * plus two variables, the Response model and a handler function. Each variable has an abstract
 * setter that the shown subclass implements. Both inflate methods pass the response layout id to
 * ViewDataBinding.inflateInternal, using the default component unless one is supplied.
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

import kotlin.jvm.functions.Function1;

public abstract class PrescriptionResponseBinding extends ViewDataBinding {
  public final ImageView icon;

  public final TextView titleText;

  public final TextView descriptionText;

  public PrescriptionMedicineEntity.Response mResponse;

  /**
   * A raw Function1. The shown subclass calls it with the current response when the row is clicked
   * and skips the call when it is null.
   */
  public Function1 mHandler;

  public PrescriptionResponseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, TextView titleText,
      TextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }

  public abstract void setResponse(PrescriptionMedicineEntity.Response response);

  public abstract void setHandler(Function1 handler);

  public static PrescriptionResponseBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null component is accepted; the no-component overload above passes the default component.
   */
  public static PrescriptionResponseBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, res.LayoutIds.prescriptionResponse, root, attachToRoot, component);
  }
}
