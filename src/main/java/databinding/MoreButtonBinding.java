/*
 * Wraps the row with the button that loads more history. inflate creates the row, and bind stores
 * its root and the button found by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * View binding of item_growth_more_button: the button that loads more history.
 */
public final class MoreButtonBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnMore;

    private MoreButtonBinding(LinearLayout rootView, Button btnMore) {
        this.rootView = rootView;
        this.btnMore = btnMore;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Null parent and no attaching: the row is returned detached, without parent layout
     * parameters.
     */
    public static MoreButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MoreButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_growth_more_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * btnMore stays null when the id is absent, and a root that is not a LinearLayout throws
     * ClassCastException.
     */
    public static MoreButtonBinding bind(View rootView) {
        return new MoreButtonBinding(
                (LinearLayout) rootView,
                rootView.findViewById(R.id.btnMore));
    }
}
