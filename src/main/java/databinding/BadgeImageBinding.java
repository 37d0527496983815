/*
 * Holds the badge image layout's views: inflate builds it unattached, adds it to the parent only
 * when asked, and bind looks up the badge, container and image under the RelativeLayout root. The
 * constructor is public, so views found some other way can be bound directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * This binds the badge_image layout (an image with a badge in its corner: the container, the image and the badge).
 */
public final class BadgeImageBinding implements ViewBinding {
    public final RelativeLayout root;
    public final ImageView badgeView;
    public final RelativeLayout imageContainer;
    public final ImageView imageView;

    public BadgeImageBinding(RelativeLayout rootView, ImageView badgeView, RelativeLayout imageContainer, ImageView imageView) {
        this.root = rootView;
        this.badgeView = badgeView;
        this.imageContainer = imageContainer;
        this.imageView = imageView;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static BadgeImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the call returns the layout's own root, not the parent, for bind
        // to cast.
        View root = inflater.inflate(R.layout.badge_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BadgeImageBinding bind(View rootView) {
        // None of these lookups is checked; a missing id leaves that field null.
        return new BadgeImageBinding((RelativeLayout) rootView,
                rootView.findViewById(R.id.badgeView),
                rootView.findViewById(R.id.imageContainer),
                rootView.findViewById(R.id.imageView));
    }
}
