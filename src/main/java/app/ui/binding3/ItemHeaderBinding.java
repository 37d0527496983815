/*
 * View-binding wrapper for a header layout. bind looks up an image, a title TextView and a
 * separator under a ConstraintLayout root and keeps direct references to them. It uses plain child
 * lookups rather than data binding, so there is no dirty state or rebinding; callers read the
 * views from the final fields and the root from getRoot.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.feature.assets.R;

public final class ItemHeaderBinding
        implements ViewBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.ImageView imageView;

    public final android.widget.TextView titleText;

    public final android.view.View separator;

    public ItemHeaderBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.ImageView imageView,
            android.widget.TextView titleText,
            android.view.View separator) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleText = titleText;
        this.separator = separator;
    }

    public static ItemHeaderBinding bind(android.view.View rootView) {
        // id always holds the id currently being looked up, so on failure the exception below
        // names the first view that was missing.
        int id = R.id.imageView;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = R.id.tv_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = R.id.view_separate;
                View separator = ViewBindings.findChildViewById(rootView, id);
                if (separator != null) {
                    // The cast assumes the root is a ConstraintLayout; any other root type throws
                    // ClassCastException rather than the missing-view error.
                    return new ItemHeaderBinding((ConstraintLayout) rootView,
                            imageView,
                            titleText,
                            separator);
                }
            }
        }
        // Reached when any lookup returns null. For example, if the image is found but tv_title is
        // not, id is R.id.tv_title and the message ends with that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
