/*
 * Wraps the single_line_list layout: inflate builds the view tree and passes its root to bind,
 * which casts it to FrameLayout and keeps the title TextView found beneath it.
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
 * This binds the single_line_list layout (a one-line list row).
 */
public final class SingleLineListBinding implements ViewBinding {
    public final FrameLayout root;
    public final TextView title;

    public SingleLineListBinding(FrameLayout rootView, TextView title) {
        this.root = rootView;
        this.title = title;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static SingleLineListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.single_line_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SingleLineListBinding bind(View rootView) {
        // The root must be a FrameLayout or the cast throws; if no descendant carries R.id.title,
        // title is left null instead of failing here.
        return new SingleLineListBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.title));
    }
}
