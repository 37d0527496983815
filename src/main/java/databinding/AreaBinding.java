/*
 * Builds and holds one area row: inflate creates it, adding it to the parent only when asked, and
 * bind pairs the FrameLayout root with its label.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * This binds the area layout (one area of the region list: its name label).
 */
public final class AreaBinding implements ViewBinding {
    public final FrameLayout root;
    public final TextView label;

    public AreaBinding(FrameLayout rootView, TextView label) {
        this.root = rootView;
        this.label = label;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static AreaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.area, parent, false);
        // The parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AreaBinding bind(View rootView) {
        // The label lookup is unchecked, so a row without R.id.label yields a binding whose label
        // is null.
        return new AreaBinding((FrameLayout) rootView, rootView.findViewById(R.id.label));
    }
}
