/*
 * Abstract binding for the reservation layout. It holds a checkbox, a calendar container, a list,
 * a scroll view and four text views, plus view model, minute-listener and user variables;
 * subclasses supply the two abstract setters. inflate always loads LayoutIds.reservation with a
 * null parent and attach false, then casts the result, so the layout must bind to a subclass of
 * this type.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;

import app.binding.ViewDataBinding;
import app.di.LayoutIds;
import app.inspection2.ReservationScheduleViewModel;
import com.valdevio.dallalia.component.CommonCalendarContainer;
import com.valdevio.dallalia.presentation.model.AbsUser;
import com.valdevio.dallalia.ui.view.reception.reservation.ReservationTimeBinder;

public abstract class ReservationBinding extends ViewDataBinding {
    /**
     * This field is separate from the root passed to super; the constructor fills it from root1.
     */
    public final View root;
    public final AppCompatCheckBox checkBox;
    public final ConstraintLayout layout;
    public final CommonCalendarContainer calendarContainer;
    public final RecyclerView recyclerView;
    public final NestedScrollView scrollView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView dateText;
    public final TextView countText;
    public ReservationScheduleViewModel viewModel;
    public ReservationTimeBinder.OnMinuteSelectedListener listener;
    /**
     * The user field is public, but this class declares no setter for it.
     */
    public AbsUser user;

    public ReservationBinding(Object component, View root, int fieldCount,
                              View root1, AppCompatCheckBox checkBox,
                              ConstraintLayout layout, CommonCalendarContainer calendarContainer,
                              RecyclerView recyclerView, NestedScrollView scrollView,
                              TextView titleText, TextView subtitleText, TextView dateText,
                              TextView countText) {
        super(component, root, fieldCount);
        // The constructor's root parameter goes to the superclass, while root1, a separate view,
        // is stored in this field.
        this.root = root1;
        this.checkBox = checkBox;
        this.layout = layout;
        this.calendarContainer = calendarContainer;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.countText = countText;
    }

    public abstract void setListener(ReservationTimeBinder.OnMinuteSelectedListener listener);

    public abstract void setViewModel(ReservationScheduleViewModel viewModel);

    public static ReservationBinding inflate(LayoutInflater inflater) {
        // The default component is looked up, but null is what gets passed on as the component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    public static ReservationBinding inflate(LayoutInflater inflater, Object component) {
        // With no parent and attach false, the caller must add the returned root to a view
        // hierarchy itself.
        return (ReservationBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.reservation, null, false, component);
    }
}
