/*
 * View binding for a time picker sheet: a ConstraintLayout root holding a submit button, an image,
 * a TimePicker and a message text. inflate builds the layout and passes it to bind, which looks up
 * the four children by id in order and creates the binding, throwing if any is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valdevio.dallalia.core_design.component.DDSButton;

import res.LayoutIds;
import res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TimePickerSheetBinding implements ViewBinding {

    public final ImageView imageView;

    public final TextView messageView;

    public final ConstraintLayout root;

    public final DDSButton submitButton;

    public final TimePicker timePicker;

    public TimePickerSheetBinding(ConstraintLayout constraintLayout, DDSButton dDSButton, ImageView imageView, TimePicker timePicker, TextView textView) {
        this.root = constraintLayout;
        this.submitButton = dDSButton;
        this.imageView = imageView;
        this.timePicker = timePicker;
        this.messageView = textView;
    }

    /**
     * The lookup chain starts with the submit button; the first null result stops it with i still
     * set to that view's id.
     */
    public static TimePickerSheetBinding bind(View view) {
        int i = ViewIds.submit_button;
        DDSButton dDSButton = (DDSButton) ViewBindings.findChildViewById(view, i);
        if (dDSButton != null) {
            i = ViewIds.image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = ViewIds.time_picker;
                TimePicker timePicker = (TimePicker) ViewBindings.findChildViewById(view, i);
                if (timePicker != null) {
                    i = ViewIds.message;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView != null) {
                        // The root cast assumes the inflated layout's top view is a
                        // ConstraintLayout.
                        return new TimePickerSheetBinding((ConstraintLayout) view, dDSButton, imageView, timePicker, textView);
                    }
                }
            }
        }
        // The message is built from the resource name of the missing view, such as the time
        // picker's id when only that view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static TimePickerSheetBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static TimePickerSheetBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflating with attachToParent false and then calling addView when z is true keeps the
        // returned view the sheet root rather than the parent.
        View inflate = layoutInflater.inflate(LayoutIds.time_picker_sheet, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
