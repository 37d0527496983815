/*
 * View binding for the AnimIds.contentBrowser layout. inflate builds the view tree, and bind looks
 * up the three required children by their ViewIds and wraps them together with the root. bind
 * checks the children in a fixed order and stops at the first one that is missing, reporting its
 * resource name in a NullPointerException.
 */
package databinding;

import app.login.injection.AnimIds;
import app.login.injection.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ContentBrowserBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout; bind throws ClassCastException if the
     * layout's root is of another type.
     */
    public final ConstraintLayout root;
    public final ImageView icon;
    public final LinearLayout container;
    public final LinearLayout footer;

    public ContentBrowserBinding(ConstraintLayout rootView, ImageView icon, LinearLayout container, LinearLayout footer) {
        this.root = rootView;
        this.icon = icon;
        this.container = container;
        this.footer = footer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ContentBrowserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ContentBrowserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so that the root, not parent, is returned; when
        // requested, the root is added to parent afterwards, and parent must then be non-null.
        View root = inflater.inflate(AnimIds.contentBrowser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ContentBrowserBinding bind(View rootView) {
        // id always holds the last ID looked up, so the exception names the missing view; for
        // example, if icon is found but container is missing, id is left at ViewIds.container.
        int id = ViewIds.icon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = ViewIds.container;
            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
                id = ViewIds.footer;
                LinearLayout footer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (footer != null) {
                    return new ContentBrowserBinding((ConstraintLayout) rootView, icon, container, footer);
                }
            }
        }
        String errorMessage = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(errorMessage));
    }
}
