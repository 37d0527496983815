/*
 * Holds the single label view of a reservation-hour item and a ReservationTime.ReservationHour
 * variable whose setter the concrete binding implements. The inflate overloads build it from
 * LayoutIds.reservationHourItem.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTime;

import app.di.LayoutIds;

public abstract class ReservationHourBinding extends ViewDataBinding {
   public final TextView label;

   /**
    * Null until setReservationHour runs; assigning the field directly requests no rebind.
    */
   public ReservationTime.ReservationHour reservationHour;

   public ReservationHourBinding(Object _bindingComponent, View _root, int _localFieldCount,
       TextView label) {
      super(_bindingComponent, _root, _localFieldCount);
      this.label = label;
   }

   public abstract void setReservationHour(ReservationTime.ReservationHour reservationHour);

   @NonNull
   public static ReservationHourBinding inflate(@NonNull LayoutInflater inflater, @Nullable
       ViewGroup root, boolean attachToRoot) {
      // Passes DataBindingUtil's default component on to the four-argument form.
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }

   @NonNull
   public static ReservationHourBinding inflate(@NonNull LayoutInflater inflater, @Nullable
       ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      return ViewDataBinding.inflateInternal(inflater, LayoutIds.reservationHourItem, root, attachToRoot, component);
   }
}
