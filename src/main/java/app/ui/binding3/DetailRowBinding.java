/*
 * Binds the detail row layout: bind finds four required children under a RelativeLayout root and
 * throws for the first one that is missing. Otherwise it wraps them with the root in a holder
 * whose getRoot returns that root. The inflate methods inflate LayoutIds.detailRow and hand the
 * result to bind.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.LayoutIds;
import app.di.ResourceIds;

public final class DetailRowBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView iconView;
    public final TextView subtitleView;
    public final TextView titleView;
    public final TextView valueView;

    /**
     * The constructor takes title, subtitle, icon and value in that order, which differs from the
     * field declaration order, so callers must follow the parameter list.
     */
    public DetailRowBinding(RelativeLayout rootView, TextView titleView, TextView subtitleView,
                            ImageView iconView, TextView valueView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.valueView = valueView;
    }

    public static DetailRowBinding bind(View view) {
        int id = ResourceIds.titleText;
        TextView titleView = ViewBindings.findChildViewById(view, id);
        if (titleView != null) {
            id = ResourceIds.subtitleText;
            TextView subtitleView = ViewBindings.findChildViewById(view, id);
            if (subtitleView != null) {
                id = ResourceIds.iconImage;
                ImageView iconView = ViewBindings.findChildViewById(view, id);
                if (iconView != null) {
                    id = ResourceIds.valueText;
                    TextView valueView = ViewBindings.findChildViewById(view, id);
                    if (valueView != null) {
                        return new DetailRowBinding((RelativeLayout) view, titleView, subtitleView,
                                iconView, valueView);
                    }
                }
            }
        }
        // id still holds the last identifier looked up, which is the missing one; getResourceName
        // resolves it to its resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static DetailRowBinding inflate(LayoutInflater layoutInflater) {
        // Inflates without a parent and never attaches the result.
        return inflateWithParent(layoutInflater, null, false);
    }

    public static DetailRowBinding inflateWithParent(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                                     boolean attachToParent) {
        View inflate = layoutInflater.inflate(LayoutIds.detailRow, viewGroup, false);
        // With attachToParent true the parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
