/*
 * Keeps the root, the clickable container and the label of one filter chip, built from a fresh
 * inflation or from an existing view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * This binds the filter_item layout (a filter chip: its text and the button that takes its clicks).
 */
public final class FilterItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout filterButton;
    public final TextView filterText;

    public FilterItemBinding(LinearLayout rootView, LinearLayout filterButton, TextView filterText) {
        this.root = rootView;
        this.filterButton = filterButton;
        this.filterText = filterText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Adds the view to parent only on request, so a parent of null is allowed only with
     * attachToParent false.
     */
    public static FilterItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.filter_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout for the cast to succeed. Lookups that miss leave
     * filterButton or filterText null.
     */
    public static FilterItemBinding bind(View rootView) {
        return new FilterItemBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.filterButton),
                rootView.findViewById(R.id.filterText));
    }
}
