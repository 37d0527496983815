/*
 * Holds the views of the height jog: the child figure layout with its body, face and profile
 * images, the track and gauge views, the vertical thumb, and the min and max texts. inflate builds
 * the layout from resources and passes its root to bind. bind finds the nine children by id and
 * stores them with the root in final fields. Nothing is checked, so an id absent from the layout
 * leaves its field null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.valdevio.dallalia.component.VerticalThumbView;

import com.valdevio.dallalia.R;

/**
 * This binds the height_jog layout (the height jog: the child figure with its picture, the track with its filled gauge and thumb, and the bounds).
 */
public final class HeightJogBinding2 implements ViewBinding {
    /**
     * The FrameLayout that bind received; the other fields are looked up in its subtree.
     */
    public final FrameLayout root;
    public final ImageView bodyImage;
    public final FrameLayout childLayout;
    public final ImageView faceImage;
    public final View gaugeView;
    public final TextView maxText;
    public final TextView minText;
    public final ImageView profileImage;
    public final VerticalThumbView thumbView;
    public final View trackView;

    public HeightJogBinding2(FrameLayout rootView, ImageView bodyImage, FrameLayout childLayout, ImageView faceImage, View gaugeView, TextView maxText, TextView minText, ImageView profileImage, VerticalThumbView thumbView, View trackView) {
        this.root = rootView;
        this.bodyImage = bodyImage;
        this.childLayout = childLayout;
        this.faceImage = faceImage;
        this.gaugeView = gaugeView;
        this.maxText = maxText;
        this.minText = minText;
        this.profileImage = profileImage;
        this.thumbView = thumbView;
        this.trackView = trackView;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * attachToParent true with a null parent throws at addView. With false, the view is returned
     * detached but still took layout parameters from any given parent.
     */
    public static HeightJogBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.height_jog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a FrameLayout or the cast throws ClassCastException.
     */
    public static HeightJogBinding2 bind(View rootView) {
        return new HeightJogBinding2((FrameLayout) rootView,
                rootView.findViewById(R.id.bodyImage),
                rootView.findViewById(R.id.childLayout),
                rootView.findViewById(R.id.faceImage),
                rootView.findViewById(R.id.gaugeView),
                rootView.findViewById(R.id.maxText),
                rootView.findViewById(R.id.minText),
                rootView.findViewById(R.id.profileImage),
                rootView.findViewById(R.id.thumbView),
                rootView.findViewById(R.id.trackView));
    }
}
