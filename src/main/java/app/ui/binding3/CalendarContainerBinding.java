/*
 * Declares the typed holder for the calendar container layout: a CommonCalendarContainer and three
 * TextViews, all fixed in the constructor. No bindable variables are declared. The two static
 * inflate overloads create it from LayoutIds.calendarContainer.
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

import app.di.LayoutIds;

import com.valdevio.dallalia.component.CommonCalendarContainer;

public abstract class CalendarContainerBinding extends ViewDataBinding {

    @NonNull
    public final CommonCalendarContainer calendar;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;

    public CalendarContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CommonCalendarContainer calendar, TextView firstText, TextView secondText,
            TextView thirdText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.calendar = calendar;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @NonNull
    public static CalendarContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // the default component is looked up but not passed on
        DataBindingUtil.getDefaultComponent();
        // Always hands null as the component, so this overload acts the same as calling the
        // four-argument one with null.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static CalendarContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // root and attachToRoot go straight to the inflater. With attachToRoot true, the new views
        // are added to root. With false, root only supplies layout params, and a null root
        // supplies none.
        return ViewDataBinding.<CalendarContainerBinding>inflateInternal(inflater, LayoutIds.calendarContainer, root, attachToRoot, component);
    }

}
