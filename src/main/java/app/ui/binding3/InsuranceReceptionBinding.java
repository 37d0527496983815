/*
 * Declares the six text views of a reception row and a receptions field, with an abstract
 * setReceptions for subclasses. The static factories pass LayoutIds.insuranceReceptionItem, the
 * caller's parent and the attach flag to w2.n_2.v and cast the result. The three-argument overload
 * supplies a null component.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.di.LayoutIds;

public abstract class InsuranceReceptionBinding extends w2.n_2 {

  public final TextView amountText;
  public final TextView dateText;
  public final TextView detailText;
  public final TextView memoText;
  public final TextView nameText;
  public final TextView statusText;

  public com.valdevio.dallalia.domain.entity.insurance.InsuranceResultEntity.ReceptionsEntity receptions;

  /**
   * Views arrive in the order name, date, amount, status, detail, memo. This differs from the
   * field declaration order, so callers must pass them by position in exactly this order.
   */
  public InsuranceReceptionBinding(Object bindingComponent, View root, int localFieldCount,
      TextView nameText, TextView dateText, TextView amountText, TextView statusText,
      TextView detailText, TextView memoText) {
    super(bindingComponent, root, localFieldCount);
    this.nameText = nameText;
    this.dateText = dateText;
    this.amountText = amountText;
    this.statusText = statusText;
    this.detailText = detailText;
    this.memoText = memoText;
  }

  public abstract void setReceptions(
      com.valdevio.dallalia.domain.entity.insurance.InsuranceResultEntity.ReceptionsEntity Receptions);

  public static InsuranceReceptionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // The value from getDefaultComponent() is not used. Null is what reaches the four-argument
    // overload.
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static InsuranceReceptionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (InsuranceReceptionBinding) w2.n_2.v(inflater, LayoutIds.insuranceReceptionItem, root,
        attachToRoot, component);
  }
}
