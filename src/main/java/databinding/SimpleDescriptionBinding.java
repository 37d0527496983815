/*
 * Holds the two views of the simple description row, a dot view and a description text, under a
 * LinearLayout root. Both inflate overloads end in bind, which finds the pair by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdevio.dallalia.R;

/**
 * View binding of simple_description: a leading dot (dot) and a description text (description).
 */
public final class SimpleDescriptionBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View dot;
    public final TextView description;

    private SimpleDescriptionBinding(LinearLayout rootView, View dot, TextView description) {
        this.rootView = rootView;
        this.dot = dot;
        this.description = description;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SimpleDescriptionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SimpleDescriptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with false so the returned view is the row root. Attaching with a null parent
        // throws at addView.
        View root = inflater.inflate(R.layout.simple_description, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SimpleDescriptionBinding bind(View rootView) {
        // Unlike the bindings that check each result, these lookups are not tested, so an absent
        // dot or description id leaves that field null. The root cast follows them.
        View dot = ViewBindings.findChildViewById(rootView, R.id.dot);
        TextView description = ViewBindings.findChildViewById(rootView, R.id.description);
        return new SimpleDescriptionBinding((LinearLayout) rootView, dot, description);
    }
}
