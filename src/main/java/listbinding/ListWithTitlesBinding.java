/*
 * The inflate methods always inflate without attaching, add the root to the parent themselves when
 * asked, and then call bind. bind casts the root to LinearLayout, which throws if the layout's
 * root is anything else. It then finds the three children by id with no null check, so a missing
 * id gives a null field.
 */
package listbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * This binds the picker_list_dialog layout: the list dialog's title, its list and its close text.
 */
public final class ListWithTitlesBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView tvTitle;
    public final RecyclerView recyclerView;
    public final TextView titleText;

    public ListWithTitlesBinding(LinearLayout rootView, TextView tvTitle, RecyclerView recyclerView, TextView titleText) {
        this.root = rootView;
        this.tvTitle = tvTitle;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ListWithTitlesBinding inflate(LayoutInflater inflater) {
        // No parent, so nothing is attached and the root gets no LayoutParams.
        return inflate(inflater, null, false);
    }

    public static ListWithTitlesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes the result the inflated root rather than the parent,
        // while a non-null parent still supplies LayoutParams.
        View root = inflater.inflate(R.layout.picker_list_dialog, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListWithTitlesBinding bind(View rootView) {
        return new ListWithTitlesBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.tvTitle),
                rootView.findViewById(R.id.recyclerView),
                rootView.findViewById(R.id.titleText));
    }
}
