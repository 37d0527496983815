/*
 * Abstract data binding for a reservation time line row with one TextView and a
 * ReservationTimeLine variable set through a subclass's setTimeLine. Unlike
 * ReservationDetailBinding, both inflate methods pass parent and attachToParent straight to
 * inflateInternal for LayoutIds.reservationTimeLine.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;

public abstract class ReservationTimeLineBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView titleView;
    public com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTimeLine
            timeLine;

    public ReservationTimeLineBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount, android.widget.TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }

    public abstract void setTimeLine(
            @Nullable com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTimeLine timeLine);

    @NonNull
    public static ReservationTimeLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, parent, attachToParent, null);
    }

    @NonNull
    public static ReservationTimeLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent, @Nullable Object component) {
        // When attachToParent is true, the new root is added to parent. Either way the returned
        // object is the binding for the inflated layout.
        return (ReservationTimeLineBinding) inflateInternal(inflater, LayoutIds.reservationTimeLine, parent,
                attachToParent, component);
    }
}
