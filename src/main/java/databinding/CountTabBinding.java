/*
 * Holds the views of the count_tab layout: a LinearLayout root with a title TextView and a count
 * TextView. inflate builds the view tree and passes it to bind, which casts the root and looks up
 * both text views by id. The constructor only stores what bind found.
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
 * This binds the count_tab layout (CountTab: a tab's title and count).
 */
public final class CountTabBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView tvTabTitle;
    public final TextView tvTabCount;

    public CountTabBinding(LinearLayout rootView, TextView tvTabTitle, TextView tvTabCount) {
        this.root = rootView;
        this.tvTabTitle = tvTabTitle;
        this.tvTabCount = tvTabCount;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static CountTabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets its layout params, and attachment is done by
        // hand below, so the inflater returns the layout root and not the parent; attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.count_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CountTabBinding bind(View rootView) {
        // findViewById returns null for an id the layout lacks, so a field can end up null, and a
        // root that is not a LinearLayout throws ClassCastException.
        return new CountTabBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.tvTabTitle),
                rootView.findViewById(R.id.tvTabCount));
    }
}
