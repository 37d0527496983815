/*
 * Binds the profile header layout by finding a required title text and icon under a
 * ConstraintLayout root; inflate creates LayoutIds.profileHeader, optionally adds it to a parent
 * and calls bind.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.LayoutIds;
import app.di.ResourceIds;

public final class ProfileHeaderBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView iconView;
    public final TextView titleView;

    public ProfileHeaderBinding(ConstraintLayout rootView, TextView titleView,
                                ImageView iconView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.iconView = iconView;
    }

    public static ProfileHeaderBinding bind(View view) {
        // The title is looked up first, so when both views are missing the message names
        // headerTitle; if only the icon is missing, id has moved on to headerIcon.
        int id = ResourceIds.headerTitle;
        TextView titleView = ViewBindings.findChildViewById(view, id);
        if (titleView != null) {
            id = ResourceIds.headerIcon;
            ImageView iconView = ViewBindings.findChildViewById(view, id);
            if (iconView != null) {
                // A root that is not a ConstraintLayout throws ClassCastException here.
                return new ProfileHeaderBinding((ConstraintLayout) view, titleView, iconView);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ProfileHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                               boolean attachToParent) {
        // The parent is used only for layout parameters during inflation; addView attaches the
        // view when asked and needs a non-null parent.
        View inflate = layoutInflater.inflate(LayoutIds.profileHeader, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
