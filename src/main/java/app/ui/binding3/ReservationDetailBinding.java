/*
 * Abstract data binding for the reservation detail layout. It keeps a barrier, two RecyclerViews
 * and four TextViews in final fields, plus a PasswordEnrollViewModel variable whose setter a
 * concrete subclass implements. The inflate methods build the binding for
 * LayoutIds.reservationDetail with inflateInternal and cast it to this type.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;

public abstract class ReservationDetailBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.Barrier barrier;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView firstListView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView secondListView;
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.TextView subtitleView;
    @NonNull
    public final android.widget.TextView footerView;
    @NonNull
    public final android.widget.TextView actionView;
    /**
     * Holds the value given to setViewModel; the field is public and not final.
     */
    public app.payment.viewmodel.PasswordEnrollViewModel viewModel;

    public ReservationDetailBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount, androidx.constraintlayout.widget.Barrier barrier,
        androidx.recyclerview.widget.RecyclerView firstListView,
        androidx.recyclerview.widget.RecyclerView secondListView, android.widget.TextView titleView,
        android.widget.TextView subtitleView, android.widget.TextView footerView,
        android.widget.TextView actionView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.firstListView = firstListView;
        this.secondListView = secondListView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.actionView = actionView;
    }

    public abstract void setViewModel(
            @Nullable app.payment.viewmodel.PasswordEnrollViewModel viewModel);

    @NonNull
    public static ReservationDetailBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    public static ReservationDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and attachToParent false, so the root is returned detached. The cast
        // throws ClassCastException if the binding made for this layout does not extend this
        // class.
        return (ReservationDetailBinding) inflateInternal(inflater, LayoutIds.reservationDetail, null,
                false, component);
    }
}
