/*
 * Holds the views of the calendar layout as public final fields for a concrete subclass to fill.
 * Its static inflate helpers build the layout from LayoutIds.calendar and cast the result to this
 * type. After inflating, callers read previousButton, nextButton, calendarView, calendarContainer
 * and the two text views directly.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.valdevio.dallalia.component.CalendarView;

import app.di.LayoutIds;
import databinding.ViewDataBinding;

public abstract class CalendarBinding3 extends ViewDataBinding {

        public final ImageView previousButton;
        public final ImageView nextButton;
        public final CalendarView calendarView;
        public final LinearLayout calendarContainer;
        public final TextView titleText;
        public final TextView subtitleText;

    /**
     * Subclasses pass in the views they have located, and each one is stored as given.
     * localFieldCount is handed unchanged to the base class.
     */
    public CalendarBinding3(Object bindingComponent, View root, int localFieldCount
        , ImageView previousButton
        , ImageView nextButton
        , CalendarView calendarView
        , LinearLayout calendarContainer
        , TextView titleText
        , TextView subtitleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.calendarView = calendarView;
        this.calendarContainer = calendarContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Delegates to the four-argument overload with a null binding component; root and attachToRoot
     * are passed through as given.
     */
    public static CalendarBinding3 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static CalendarBinding3 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast only holds if the object built for LayoutIds.calendar is a CalendarBinding3;
        // otherwise a ClassCastException is thrown here.
        return (CalendarBinding3) inflateInternal(inflater, LayoutIds.calendar, root, attachToRoot, bindingComponent);
    }
}
