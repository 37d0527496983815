/*
 * Holds the root LinearLayout and the two TextView buttons of the dialog_with_draw layout; inflate
 * creates the views and bind looks up the children, so every field is set once at construction.
 */
package a7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * View binding of dialog_with_draw: the withdrawal question with its cancel and withdraw buttons.
 */
public final class DialogWithDrawBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView cancelButton;
    public final TextView withDrawButton;

    private DialogWithDrawBinding(LinearLayout rootView, TextView cancelButton, TextView withDrawButton) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.withDrawButton = withDrawButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent-supplied layout params and is left
     * unattached.
     */
    public static DialogWithDrawBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogWithDrawBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the inflated root itself while a non-null parent
        // still supplies its layout params; attaching is done just below.
        View root = inflater.inflate(R.layout.dialog_with_draw, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogWithDrawBinding bind(View rootView) {
        return new DialogWithDrawBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.cancelButton),
                rootView.findViewById(R.id.withDrawButton));
    }
}
