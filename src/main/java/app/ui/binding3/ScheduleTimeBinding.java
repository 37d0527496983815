/*
 * Declares the data-binding holder for a layout with a single minute TextView and a bindable
 * ScheduleTime, whose setter subclasses implement. inflate initializes DataBindingUtil and
 * delegates to inflateInternal. inflateInternal inflates LayoutIds.layoutScheduleTime into
 * viewGroup and casts the result to this type.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.di.LayoutIds;
import com.valdevio.dallalia.presentation.model.ScheduleTime;
import databinding.ViewDataBinding;

public abstract class ScheduleTimeBinding extends ViewDataBinding {

    public final TextView minuteText;
    public ScheduleTime time;

    /**
     * The int parameter named minuteText is forwarded to the base constructor, while textView
     * becomes the minuteText field.
     */
    public ScheduleTimeBinding(Object bindingComponent, View root, int minuteText, TextView textView) {
        super(bindingComponent, root, minuteText);
        this.minuteText = textView;
    }

    public abstract void setTime(ScheduleTime time);

    public static ScheduleTimeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflateInternal(layoutInflater, viewGroup, attachToParent, null);
    }

    public static ScheduleTimeBinding inflateInternal(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        // Callers that reach this directly skip the DataBindingUtil call that inflate makes.
        return (ScheduleTimeBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.layoutScheduleTime, viewGroup, attachToParent, obj);
    }
}
