/*
 * Binds the image list item layout: bind looks up five required children under a LinearLayout
 * root, stops at the first missing one and throws with its resource name. inflate creates the
 * layout from LayoutIds.imageListItem, optionally adds it to a parent and passes it to bind, and
 * getRoot exposes the root that bind stored.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.LayoutIds;
import app.di.ResourceIds;

public final class ImageListItemBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final ImageView avatarView;
    public final LinearLayout contentLayout;
    public final TextView detailView;
    public final TextView subtitleView;
    public final TextView titleView;

    public ImageListItemBinding(LinearLayout root, ImageView avatarView, LinearLayout contentLayout,
                                TextView titleView, TextView subtitleView, TextView detailView) {
        this.rootView = root;
        this.avatarView = avatarView;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
    }

    public static ImageListItemBinding bind(View rootView) {
        int id = ResourceIds.avatarImage;
        // The lookups are nested, so each runs only after the previous one succeeds, and id is
        // updated before each lookup so the failure message names the view that was not found. For
        // example, if the title is missing, id is itemTitle and the subtitle and detail lookups
        // never run.
        ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
        if (avatarView != null) {
            id = ResourceIds.itemContent;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout != null) {
                id = ResourceIds.itemTitle;
                TextView titleView = ViewBindings.findChildViewById(rootView, id);
                if (titleView != null) {
                    id = ResourceIds.itemSubtitle;
                    TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
                    if (subtitleView != null) {
                        // The detail text uses the valueText id, the same id that CalendarBinding
                        // and DetailRowBinding look up for their value views.
                        id = ResourceIds.valueText;
                        TextView detailView = ViewBindings.findChildViewById(rootView, id);
                        if (detailView != null) {
                            return new ImageListItemBinding(
                                    (LinearLayout) rootView,
                                    avatarView,
                                    contentLayout,
                                    titleView,
                                    subtitleView,
                                    detailView);
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ImageListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Attach is always false here and addView is done by hand, so bind gets the item root
        // rather than the parent; root must be non-null when attachToRoot is true.
        View view = inflater.inflate(LayoutIds.imageListItem, root, false);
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
