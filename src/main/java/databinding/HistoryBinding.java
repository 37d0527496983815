/*
 * Wraps the history row, a LinearLayout holding a RecyclerView for the child's records, so callers
 * reach the list without looking it up. inflate creates the row and delegates to bind, which
 * stores the root and the list.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * View binding of item_growth_history: the history row: the list of the child's records.
 */
public final class HistoryBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView rvHistory;

    private HistoryBinding(LinearLayout rootView, RecyclerView rvHistory) {
        this.rootView = rootView;
        this.rvHistory = rvHistory;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent and no attaching, so the row is created without parent layout parameters.
     */
    public static HistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_growth_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rvHistory is null if the layout has no view with that id; nothing here checks it.
     */
    public static HistoryBinding bind(View rootView) {
        return new HistoryBinding(
                (LinearLayout) rootView,
                rootView.findViewById(R.id.rvHistory));
    }
}
