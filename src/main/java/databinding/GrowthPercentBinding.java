/*
 * Keeps the views of the growth percentile layout in public final fields, filled once when the
 * binding is built. inflate creates the layout and hands its root to bind, which looks up the five
 * children by id. The constructor is public, so a caller may also pass views it found itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * This binds the growth_percent layout (a growth percentile: its type, the bar and the bubble with the percent over it).
 */
public final class GrowthPercentBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView bubbleImage;
    public final FrameLayout bubbleLayout;
    public final View percentBar;
    public final TextView percentText;
    public final TextView typeText;

    public GrowthPercentBinding(LinearLayout rootView, ImageView bubbleImage, FrameLayout bubbleLayout, View percentBar, TextView percentText, TextView typeText) {
        this.root = rootView;
        this.bubbleImage = bubbleImage;
        this.bubbleLayout = bubbleLayout;
        this.percentBar = percentBar;
        this.percentText = percentText;
        this.typeText = typeText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Only the three-argument inflate exists here, so callers must supply a parent or null. The
     * parent gives layout parameters, and addView attaches only when asked, which needs a non-null
     * parent.
     */
    public static GrowthPercentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.growth_percent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById searches the root's whole subtree and returns null for an id it cannot find, so
     * a field can be null with no error. A root that is not a LinearLayout throws
     * ClassCastException.
     */
    public static GrowthPercentBinding bind(View rootView) {
        return new GrowthPercentBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.bubbleImage),
                rootView.findViewById(R.id.bubbleLayout),
                rootView.findViewById(R.id.percentBar),
                rootView.findViewById(R.id.percentText),
                rootView.findViewById(R.id.typeText));
    }
}
