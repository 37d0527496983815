/*
 * Holds the single rounded banner image inside its FrameLayout root. inflate creates the layout,
 * and bind finds the image by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * This binds the one_image_radius layout (one rounded banner image).
 */
public final class OneImageRadiusBinding implements ViewBinding {
    public final FrameLayout root;
    public final ImageView image;

    public OneImageRadiusBinding(FrameLayout rootView, ImageView image) {
        this.root = rootView;
        this.image = image;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * attachToParent true requires a non-null parent for addView.
     */
    public static OneImageRadiusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.one_image_radius, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * image is null if the layout lacks the id; a root that is not a FrameLayout throws.
     */
    public static OneImageRadiusBinding bind(View rootView) {
        return new OneImageRadiusBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.image));
    }
}
