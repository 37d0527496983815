/*
 * Binds a layout whose root is itself the TextView, so both fields point to one view. Inflation
 * matches the list binding: inflate unattached, add to the parent when asked, then bind. bind's
 * cast throws if the root is not a TextView.
 */
package listbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * This binds the picker_list_item layout: one choice of the list dialog, a single TextView.
 */
public final class TitleBinding implements ViewBinding {
    public final TextView root;
    public final TextView titleText;

    public TitleBinding(TextView rootView) {
        this.root = rootView;
        // The same object as root; setting text on either changes the one view.
        this.titleText = rootView;
    }

    @Override
    public TextView getRoot() {
        return root;
    }

    public static TitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.picker_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TitleBinding bind(View rootView) {
        return new TitleBinding((TextView) rootView);
    }
}
