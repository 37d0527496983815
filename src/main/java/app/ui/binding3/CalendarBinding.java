/*
 * Binds the calendar layout by looking up five required child views under a LinearLayout root and
 * bundling them into one immutable holder. bind checks the views one after another and throws as
 * soon as one is missing. inflate and inflateWithParent inflate LayoutIds.calendar and then call
 * bind, and getRoot returns the root that bind stored.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.LayoutIds;
import app.di.ResourceIds;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public final class CalendarBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialCalendarView calendarView;
    public final ImageView imageView;
    public final TextView titleView;
    public final RelativeLayout containerLayout;
    public final TextView footerView;

    public CalendarBinding(LinearLayout rootView, MaterialCalendarView calendarView,
                           ImageView imageView, TextView titleView, RelativeLayout containerLayout,
                           TextView footerView) {
        this.rootView = rootView;
        this.calendarView = calendarView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.containerLayout = containerLayout;
        this.footerView = footerView;
    }

    /**
     * Each lookup overwrites id before checking its result, so when the chain stops, id names the
     * first missing view. For example, if calendarView and calendarIcon are found but titleText is
     * not, the message names titleText. The root is cast to LinearLayout, so another root type
     * throws ClassCastException.
     */
    public static CalendarBinding bind(View view) {
        int id = ResourceIds.calendarView;
        MaterialCalendarView calendarView = ViewBindings.findChildViewById(view, id);
        if (calendarView != null) {
            id = ResourceIds.calendarIcon;
            ImageView imageView = ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = ResourceIds.titleText;
                TextView titleView = ViewBindings.findChildViewById(view, id);
                if (titleView != null) {
                    id = ResourceIds.rowContainer;
                    RelativeLayout containerLayout = ViewBindings.findChildViewById(view, id);
                    if (containerLayout != null) {
                        id = ResourceIds.valueText;
                        TextView footerView = ViewBindings.findChildViewById(view, id);
                        if (footerView != null) {
                            return new CalendarBinding((LinearLayout) view, calendarView, imageView,
                                    titleView, containerLayout, footerView);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static CalendarBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    public static CalendarBinding inflateWithParent(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                                    boolean attachToParent) {
        // Inflating with attach false and then calling addView means bind always receives the
        // inflated layout's own root, whereas inflating with attach true would return the parent.
        // The parent is still passed so the root's layout parameters can be built from it.
        View inflate = layoutInflater.inflate(LayoutIds.calendar, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
