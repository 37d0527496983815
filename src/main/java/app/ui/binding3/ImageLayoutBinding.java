/*
 * Plain view binding for the image layout. inflate creates the view tree, and bind looks up the
 * one required child and wraps it together with the root, so any inflated or existing view of this
 * layout can be bound.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.di.LayoutIds;
import app.di.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView imageView;

    public ImageLayoutBinding(@NonNull ConstraintLayout root, @NonNull ImageView imageView) {
        this.root = root;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the inflated view itself rather than the parent,
        // which is what bind needs. Attaching is then done separately with addView, so parent must
        // be non-null when attachToParent is true.
        View view = inflater.inflate(LayoutIds.imageLayout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ImageLayoutBinding bind(@NonNull View view) {
        // A missing child fails at once with a NullPointerException that names the resource. The
        // root cast below also requires the view itself to be a ConstraintLayout.
        ImageView imageView = ViewBindings.findChildViewById(view, ResourceIds.layoutImage);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources()
                    .getResourceName(ResourceIds.layoutImage));
        }
        return new ImageLayoutBinding((ConstraintLayout) view, imageView);
    }
}
