/*
 * Wraps the over-age note row and exposes its single text view. inflate creates the row, and bind
 * stores the root with that text.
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
 * View binding of item_growth_over_age: the note shown for a child of 12 or older.
 */
public final class OverAgeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvOverAge;

    private OverAgeBinding(LinearLayout rootView, TextView tvOverAge) {
        this.rootView = rootView;
        this.tvOverAge = tvOverAge;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Detached creation: no parent for layout parameters and nothing attached.
     */
    public static OverAgeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OverAgeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_growth_over_age, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * tvOverAge is null if its id is missing, and the root must be a LinearLayout or the cast
     * throws.
     */
    public static OverAgeBinding bind(View rootView) {
        return new OverAgeBinding(
                (LinearLayout) rootView,
                rootView.findViewById(R.id.tvOverAge));
    }
}
