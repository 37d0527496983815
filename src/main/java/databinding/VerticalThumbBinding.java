/*
 * Wraps the vertical_thumb layout, a FrameLayout root with a single line view; inflate creates and
 * optionally attaches it, then bind takes the line by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * This binds the vertical_thumb layout (a measure's thumb: the line the view colours).
 */
public final class VerticalThumbBinding implements ViewBinding {
    public final FrameLayout root;
    public final View line;

    public VerticalThumbBinding(FrameLayout rootView, View line) {
        this.root = rootView;
        this.line = line;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static VerticalThumbBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.vertical_thumb, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VerticalThumbBinding bind(View rootView) {
        // No check follows the lookup, so a tree without R.id.line yields a binding whose line is
        // null.
        return new VerticalThumbBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.line));
    }
}
