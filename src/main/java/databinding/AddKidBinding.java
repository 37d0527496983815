/*
 * Holds only the inflated add-child row's LinearLayout root, since the binding references no child
 * views; both inflate overloads end in bind, which casts it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * View binding of item_add_kid: the child picker's last row, which invites adding a child.
 */
public final class AddKidBinding implements ViewBinding {
    private final LinearLayout rootView;

    private AddKidBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AddKidBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AddKidBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached even when attaching is asked, so bind gets the row's own root rather
        // than the parent that attaching inflation returns; addView attaches it below.
        View root = inflater.inflate(R.layout.item_add_kid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AddKidBinding bind(View rootView) {
        return new AddKidBinding(
                (LinearLayout) rootView);
    }
}
