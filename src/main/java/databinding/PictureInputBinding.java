/*
 * Wraps the picture_input layout's views (the square frame, the picture, the selected mark and the
 * tap area) in one object. inflate builds the layout and passes it to bind, which looks each child
 * up by id. The public constructor stores its arguments unchecked, and findViewById leaves a field
 * null if its id is absent.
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
 * This binds the picture_input layout (a picked picture: its square frame, the picture, the selected mark and the area that takes taps).
 */
public final class PictureInputBinding implements ViewBinding {
    public final FrameLayout root;
    public final View clickArea;
    public final ImageView image;
    public final FrameLayout imageFrame;
    public final ImageView selectedMark;

    public PictureInputBinding(FrameLayout rootView, View clickArea, ImageView image, FrameLayout imageFrame, ImageView selectedMark) {
        this.root = rootView;
        this.clickArea = clickArea;
        this.image = image;
        this.imageFrame = imageFrame;
        this.selectedMark = selectedMark;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static PictureInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with false even when attaching, so the returned view is the layout root, which
        // bind casts to FrameLayout. addView then attaches it when asked, and that needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.picture_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PictureInputBinding bind(View rootView) {
        return new PictureInputBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.clickArea),
                rootView.findViewById(R.id.image),
                rootView.findViewById(R.id.imageFrame),
                rootView.findViewById(R.id.selectedMark));
    }
}
