/*
 * Wraps the dialog_fade layout, whose only exposed view is its FrameLayout root. The one-argument
 * inflate delegates with no parent and no attachment. The three-argument inflate inflates, adds
 * the root to the parent by hand when asked, and ends in bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * This binds the dialog_fade layout: a full-screen FrameLayout root (whose background the fade
 * dialogs animate) holding the loading indicator.
 */
public final class DialogBinding implements ViewBinding {
    public final FrameLayout root;

    public DialogBinding(FrameLayout rootView) {
        this.root = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static DialogBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflated root gets no LayoutParams from a container.
        return inflate(inflater, null, false);
    }

    public static DialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_fade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogBinding bind(View rootView) {
        // The cast throws ClassCastException if the root is not a FrameLayout.
        return new DialogBinding((FrameLayout) rootView);
    }
}
