/*
 * Gives typed access to the views of a shareable feed card. inflate creates the layout, and bind
 * gathers the root and seven children by id into one holder whose fields are all final, so they
 * cannot be reassigned after construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * This binds the feed_item_view_for_share layout (a feed card to share: the frame with the picture, the event image, title, message and time, and the empty view).
 */
public final class FeedItemViewForShareBinding implements ViewBinding {
    public final RelativeLayout root;
    public final View emptyView;
    public final ImageView feedImage;
    public final TextView feedMessage;
    public final TextView feedTimeStamp;
    public final TextView feedTitle;
    public final FrameLayout frameView;
    public final ImageView pictureImage;

    /**
     * The parameter order must match the order of the lookups in bind. Swapping two TextView or
     * two ImageView arguments still compiles, but it silently exchanges which view each field
     * points to.
     */
    public FeedItemViewForShareBinding(RelativeLayout rootView, View emptyView, ImageView feedImage, TextView feedMessage, TextView feedTimeStamp, TextView feedTitle, FrameLayout frameView, ImageView pictureImage) {
        this.root = rootView;
        this.emptyView = emptyView;
        this.feedImage = feedImage;
        this.feedMessage = feedMessage;
        this.feedTimeStamp = feedTimeStamp;
        this.feedTitle = feedTitle;
        this.frameView = frameView;
        this.pictureImage = pictureImage;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates without attaching, then adds the root to parent only when attachToParent is true.
     * Either way parent's layout parameters apply, and parent must not be null if attaching.
     */
    public static FeedItemViewForShareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.feed_item_view_for_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A root that is not a RelativeLayout makes the cast throw ClassCastException. Each
     * findViewById returns null for an id absent from the subtree, and that null is stored as is.
     */
    public static FeedItemViewForShareBinding bind(View rootView) {
        return new FeedItemViewForShareBinding((RelativeLayout) rootView,
                rootView.findViewById(R.id.emptyView),
                rootView.findViewById(R.id.feedImage),
                rootView.findViewById(R.id.feedMessage),
                rootView.findViewById(R.id.feedTimeStamp),
                rootView.findViewById(R.id.feedTitle),
                rootView.findViewById(R.id.frameView),
                rootView.findViewById(R.id.pictureImage));
    }
}
