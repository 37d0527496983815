/*
 * Holds direct references to the views of the calendar layout, together with three bindable
 * values: a filter listener, a reservation view model and a day listener. Both inflate overloads
 * end in ViewDataBinding.inflateInternal with the calendar layout id, no parent and no attachment,
 * and cast the result to this type. The constructor only stores the views it is given. Setting the
 * three bindable values is left to a concrete subclass through the abstract setters.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.di.LayoutIds;
import app.inspection2.ReservationViewModel;
import analytics2.ViewBindings;

import com.valdevio.dallalia.component.CalendarView;

public abstract class CalendarBinding4 extends ViewDataBinding {
    public final ImageView closeIcon;
    public final LinearLayout bodyLayout;
    public final CalendarView calendar;
    public final ImageView nextIcon;
    public final TextView monthTitle;
    public final TextView titleText;
    public final NestedScrollView scrollView;

    public abstract void setFilterListener(ViewBindings.ScheduleTimeListener filterListener);

    public abstract void setViewModel(ReservationViewModel viewModel);
    public final RecyclerView dayList;
    public final ConstraintLayout container;
    public final LinearLayout emptyLayout;
    public final LinearLayout headerLayout;
    public final RecyclerView itemList;

    /**
     * These three fields are not final and the constructor never assigns them, so they stay null
     * until something writes them.
     */
    public ViewBindings.ReservationTimeLineListener dayListener;
    public ReservationViewModel viewModel;
    public ViewBindings.ScheduleTimeListener filterListener;
    public final TextView dateText;
    public final TextView totalText;
    public final TextView summaryText;
    public final TextView priceText;
    public final TextView statusText;
    public final TextView infoText;
    public final TextView noteText;
    public final TextView hintText;
    public final TextView footerText;
    public final View divider;

    public abstract void setDayListener(ViewBindings.ReservationTimeLineListener dayListener);
    public static CalendarBinding4 inflate(LayoutInflater layoutInflater) {
        // The default component is fetched, but its return value is discarded, and null is passed
        // on as the binding component.
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, (Object) null);
    }

    /**
     * There is no parent and attachToRoot is false, so the root view is not attached anywhere and
     * parent layout params are not applied; the caller has to add the root view to a container
     * itself.
     */
    public static CalendarBinding4 inflate(LayoutInflater layoutInflater, Object bindingComponent) {
        return (CalendarBinding4) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.layoutCalendar, null, false, bindingComponent);
    }

    /**
     * The parameter order differs from the order in which the fields are declared, so callers must
     * pass the views in this parameter order; for example the sixth view argument, nextIcon, comes
     * right after closeIcon even though calendar is declared before it.
     */
    public CalendarBinding4(Object component, View root,
                            int localFieldCount, final ImageView closeIcon, final ImageView nextIcon,
                            final CalendarView calendar, final ConstraintLayout container,
                            final LinearLayout headerLayout, final LinearLayout bodyLayout,
                            final RecyclerView dayList, final TextView monthTitle,
                            final LinearLayout emptyLayout, final RecyclerView itemList,
                            final NestedScrollView scrollView, final TextView titleText,
                            final TextView dateText, final TextView totalText,
                            final TextView summaryText, final TextView priceText,
                            final TextView statusText, final TextView infoText,
                            final TextView noteText,
                            final TextView hintText, final TextView footerText,
                            final View divider) {
        // localFieldCount goes to the superclass, which uses it to size its tracking of observed
        // fields; the field assignments follow because super must run first.
        super(component, root, localFieldCount);
        this.closeIcon = closeIcon;
        this.nextIcon = nextIcon;
        this.calendar = calendar;
        this.container = container;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.dayList = dayList;
        this.monthTitle = monthTitle;
        this.emptyLayout = emptyLayout;
        this.itemList = itemList;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.dateText = dateText;
        this.totalText = totalText;
        this.summaryText = summaryText;
        this.priceText = priceText;
        this.statusText = statusText;
        this.infoText = infoText;
        this.noteText = noteText;
        this.hintText = hintText;
        this.footerText = footerText;
        this.divider = divider;
    }
}
