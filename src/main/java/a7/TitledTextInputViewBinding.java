/*
 * Wraps the titled_text_input_view layout: its LinearLayout root, an EditText for input and a
 * TextView for the title; bind builds the binding from an inflated root, and inflate does both
 * steps.
 */
package a7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * This binds the titled_text_input_view layout (a titled text field: its title above its input).
 */
public final class TitledTextInputViewBinding implements ViewBinding {
    public final LinearLayout root;
    public final EditText itemEditInput;
    public final TextView itemEditTvTitle;

    public TitledTextInputViewBinding(LinearLayout rootView, EditText itemEditInput, TextView itemEditTvTitle) {
        this.root = rootView;
        this.itemEditInput = itemEditInput;
        this.itemEditTvTitle = itemEditTvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static TitledTextInputViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.titled_text_input_view, parent, false);
        if (attachToParent) {
            // Attached only on request and only after inflation, so the returned binding's root is
            // the inflated view either way.
            parent.addView(root);
        }
        return bind(root);
    }

    public static TitledTextInputViewBinding bind(View rootView) {
        // No view is checked for null; an id absent from the layout leaves that field null.
        return new TitledTextInputViewBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.itemEditInput),
                rootView.findViewById(R.id.itemEditTvTitle));
    }
}
