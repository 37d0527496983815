/*
 * Declares one minute text view and a ReservationMinute variable, with an abstract setMinute for
 * subclasses. The factories pass LayoutIds.reservationMinuteItem, the caller's parent and the
 * attach flag to w2.n_2.v and cast the result. The three-argument overload forwards a null
 * component.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.di.LayoutIds;

import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTime;

public abstract class ReservationMinuteBinding extends w2.n_2 {

  public final TextView minuteText;

  public ReservationTime.ReservationMinute minute;

  public ReservationMinuteBinding(Object bindingComponent, View root, int localFieldCount,
      TextView minuteText) {
    super(bindingComponent, root, localFieldCount);
    this.minuteText = minuteText;
  }

  public abstract void setMinute(ReservationTime.ReservationMinute Minute);

  public static ReservationMinuteBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // The value from getDefaultComponent() is not used. Only null reaches the four-argument
    // overload.
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static ReservationMinuteBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ReservationMinuteBinding) w2.n_2.v(inflater, LayoutIds.reservationMinuteItem, root,
        attachToRoot, component);
  }
}
