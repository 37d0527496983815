/*
 * Wraps the vertical_measure_view layout: a FrameLayout root holding two plain views, progress and
 * progressTrack, and the progressImg image; inflate makes the views, and bind looks them up by id.
 */
package a7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * This binds the vertical_measure_view layout (a vertical slider: its track, the filled bar and the thumb).
 */
public final class VerticalMeasureViewBinding implements ViewBinding {
    public final FrameLayout root;
    public final View progress;
    public final ImageView progressImg;
    public final View progressTrack;

    public VerticalMeasureViewBinding(FrameLayout rootView, View progress, ImageView progressImg, View progressTrack) {
        this.root = rootView;
        this.progress = progress;
        this.progressImg = progressImg;
        this.progressTrack = progressTrack;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static VerticalMeasureViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so it returns the inflated root itself, which bind then
        // casts to FrameLayout.
        View root = inflater.inflate(R.layout.vertical_measure_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VerticalMeasureViewBinding bind(View rootView) {
        // progress and progressTrack are typed only as View, so a view of any type with those ids
        // binds; a missing id yields null.
        return new VerticalMeasureViewBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.progress),
                rootView.findViewById(R.id.progressImg),
                rootView.findViewById(R.id.progressTrack));
    }
}
