/*
 * Wraps the weight_management_jog layout, a FrameLayout root with body, face and profile images,
 * min and max texts, a track, a progress fill and a thumb image. inflate builds the tree and
 * passes the root to bind. bind looks up each of the eight views by id once, and the final fields
 * then hold those views for the binding's lifetime.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * This binds the weight_management_jog layout (the weight jog: the child figure with its picture, the horizontal track with its fill and thumb, and the bounds).
 */
public final class WeightManagementJogBinding implements ViewBinding {
    public final FrameLayout root;
    public final ImageView body;
    public final ImageView face;
    public final TextView maxText;
    public final TextView minText;
    public final ImageView profileImage;
    public final View progressFill;
    public final ImageView thumb;
    public final View track;

    public WeightManagementJogBinding(FrameLayout rootView, ImageView body, ImageView face, TextView maxText, TextView minText, ImageView profileImage, View progressFill, ImageView thumb, View track) {
        this.root = rootView;
        this.body = body;
        this.face = face;
        this.maxText = maxText;
        this.minText = minText;
        this.profileImage = profileImage;
        this.progressFill = progressFill;
        this.thumb = thumb;
        this.track = track;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static WeightManagementJogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only lends its layout params here; attaching happens below, and only when
        // asked.
        View root = inflater.inflate(R.layout.weight_management_jog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WeightManagementJogBinding bind(View rootView) {
        // None of the eight lookups is checked, so an id absent from the tree leaves that field
        // null while the others still bind; the root cast throws if the root is not a FrameLayout.
        return new WeightManagementJogBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.body),
                rootView.findViewById(R.id.face),
                rootView.findViewById(R.id.maxText),
                rootView.findViewById(R.id.minText),
                rootView.findViewById(R.id.profileImage),
                rootView.findViewById(R.id.progressFill),
                rootView.findViewById(R.id.thumb),
                rootView.findViewById(R.id.track));
    }
}
