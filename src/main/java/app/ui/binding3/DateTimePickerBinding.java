/*
 * Looks up a date/time picker card's views once and keeps them in final fields, with no data
 * binding or dirty tracking. inflate creates the layout and hands it to bind. bind requires all
 * four child views and fails fast with the missing id's resource name when one is absent. The root
 * view must be a CardView, or the cast in bind throws.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.LayoutIds;
import app.di.ResourceIds;

public final class DateTimePickerBinding implements ViewBinding {

    public final CardView rootView;

    public final DatePicker datePicker;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TimePicker timePicker;


    public DateTimePickerBinding(
        CardView rootView,
        DatePicker datePicker,
        TextView titleText,
        TextView subtitleText,
        TimePicker timePicker
    ) {
        this.rootView = rootView;
        this.datePicker = datePicker;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timePicker = timePicker;
    }
    
    @Override
    public CardView getRoot() {
        return rootView;
    }
    
    
    /**
     * Inflates with no parent, so the root gets no layout params from a parent.
     */
    public static DateTimePickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    public static DateTimePickerBinding inflate(
        LayoutInflater inflater, 
        ViewGroup parent, 
        boolean attach
    ) {
        int resId = LayoutIds.dateTimePicker;
        // The layout is inflated with attach false even when attach is true, then added with
        // addView, so layout params still come from parent. parent must be non-null whenever
        // attach is true.
        final View view = inflater.inflate(resId, parent, false);
        if(attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    
    public static DateTimePickerBinding bind(View view) {
        // Views are checked in the order date picker, title, subtitle, time picker; only the first
        // one missing is reported.
        int resId = ResourceIds.datePicker;
        DatePicker datePicker = ViewBindings.findChildViewById(view, resId);
        if (datePicker != null) {
            resId = ResourceIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(view, resId);
            if (titleText != null) {
                resId = ResourceIds.subtitleText;
                TextView subtitleText = ViewBindings.findChildViewById(view, resId);
                if (subtitleText != null) {
                    resId = ResourceIds.timePicker;
                    TimePicker timePicker = ViewBindings.findChildViewById(view, resId);
                    if (timePicker != null) {
                        return new DateTimePickerBinding((CardView) view, datePicker, titleText, subtitleText, timePicker);
                    }
                }
            }
        }
        // resId holds the id of the first view that was not found
        String missingId = view.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
