/*
 * Binds the radio options layout: bind checks six required children in a fixed order under a
 * LinearLayout root and builds the holder only when all are found. Otherwise it throws
 * NullPointerException with the first missing view's resource name. inflate creates
 * LayoutIds.radioOptions and routes the inflated view through bind, and getRoot hands back the
 * root.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.LayoutIds;
import app.di.ResourceIds;

public final class RadioOptionsBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final LinearLayout contentLayout;
    public final RadioButton firstRadio;
    public final TextView subtitleView;
    public final RadioButton secondRadio;
    public final TextView titleView;
    public final TextView valueView;

    /**
     * The parameter order is title, content, subtitle, value, first radio, second radio, which
     * does not follow the field declaration order.
     */
    public RadioOptionsBinding(LinearLayout root, TextView titleView,
            LinearLayout contentLayout, TextView subtitleView, TextView valueView,
            RadioButton firstRadio, RadioButton secondRadio) {
        this.rootView = root;
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
    }

    public static RadioOptionsBinding bind(View rootView) {
        // The six nested lookups run in the order title, content, subtitle, value, first radio,
        // second radio, and each reassigns id first. So if the first radio button is missing, the
        // exception names firstRadio and secondRadio is never searched.
        int id = ResourceIds.optionTitle;
        TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView != null) {
            id = ResourceIds.optionContent;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout != null) {
                id = ResourceIds.optionSubtitle;
                TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
                if (subtitleView != null) {
                    id = ResourceIds.optionValue;
                    TextView valueView = ViewBindings.findChildViewById(rootView, id);
                    if (valueView != null) {
                        id = ResourceIds.firstRadio;
                        RadioButton firstRadio = ViewBindings.findChildViewById(rootView, id);
                        if (firstRadio != null) {
                            id = ResourceIds.secondRadio;
                            RadioButton secondRadio = ViewBindings.findChildViewById(rootView, id);
                            if (secondRadio != null) {
                                return new RadioOptionsBinding(
                                        (LinearLayout) rootView,
                                        titleView,
                                        contentLayout,
                                        subtitleView,
                                        valueView,
                                        firstRadio,
                                        secondRadio);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException if the id has no name, and in that
        // case that exception replaces the NullPointerException.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static RadioOptionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflating detached and adding by hand keeps the returned view as the options root, which
        // is what bind expects; a true attachToRoot needs a non-null root.
        View view = inflater.inflate(LayoutIds.radioOptions, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
