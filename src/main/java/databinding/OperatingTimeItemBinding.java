/*
 * Holds the day and time texts of one operating-hours row. inflate creates the row, and bind finds
 * both texts by id in its subtree.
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
 * This binds the operating_time_item layout: one operating-hours row, its day text and its time text.
 */
public final class OperatingTimeItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView dayText;
    public final TextView timeText;

    public OperatingTimeItemBinding(LinearLayout rootView, TextView dayText, TextView timeText) {
        this.root = rootView;
        this.dayText = dayText;
        this.timeText = timeText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Passing the container with attachToParent true adds the row at once. With true, a null
     * parent throws at addView.
     */
    public static OperatingTimeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.operating_time_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Either text is null when its id is absent, since nothing here checks the lookups.
     */
    public static OperatingTimeItemBinding bind(View rootView) {
        return new OperatingTimeItemBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.dayText),
                rootView.findViewById(R.id.timeText));
    }
}
