/*
 * Binds a small row layout with an icon and a text on a RelativeLayout root. inflate builds
 * LayoutIds.iconRow, and bind looks up the two children, throwing with the missing view's resource
 * name when either is absent.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.di.LayoutIds;
import app.di.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconBinding implements ViewBinding
{
    public final RelativeLayout container;
    public final ImageView icon;
    public final RelativeLayout root;
    public final TextView titleText;
    
    public IconBinding(final RelativeLayout root, final ImageView icon, final RelativeLayout container, final TextView titleText) {
        this.root = root;
        this.icon = icon;
        this.container = container;
        this.titleText = titleText;
    }
    
    /**
     * Looks up iconImage first and infoText second. id holds whichever was tried last, so a layout
     * lacking both reports iconImage.
     */
    public static IconBinding bind(final View view) {
        // holds the id of the view looked up last, reported if it is missing
        int id = ResourceIds.iconImage;
        final ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            final RelativeLayout relativeLayout = (RelativeLayout)view;
            id = ResourceIds.infoText;
            final TextView textView = (TextView)ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                // The root is passed twice, so root and container are the same RelativeLayout.
                return new IconBinding(relativeLayout, imageView, relativeLayout, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
    
    public static IconBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        final View inflate = layoutInflater.inflate(LayoutIds.iconRow, viewGroup, false);
        // Attaching by hand after inflating keeps bind working on the row itself. viewGroup must
        // be non-null when attachToParent is true.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    @Override
    public RelativeLayout getRoot() {
        return this.root;
    }
}
