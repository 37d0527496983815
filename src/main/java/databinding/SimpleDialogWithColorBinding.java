/*
 * Holds the views of the simple_dialog_with_color layout, a FrameLayout root with one title
 * TextView. inflate creates the layout and hands it to bind, which wraps the existing views
 * without checking them.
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
 * This binds the simple_dialog_with_color layout (SimpleDialogWithColorItemView: one coloured choice).
 */
public final class SimpleDialogWithColorBinding implements ViewBinding {
    public final FrameLayout root;
    public final TextView title;

    public SimpleDialogWithColorBinding(FrameLayout rootView, TextView title) {
        this.root = rootView;
        this.title = title;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static SimpleDialogWithColorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching still gives the root the parent's layout
        // params. A true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.simple_dialog_with_color, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SimpleDialogWithColorBinding bind(View rootView) {
        return new SimpleDialogWithColorBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.title));
    }
}
