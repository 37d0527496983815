/*
 * Keeps the root and three child views of one theme filter item in final fields, so callers reach
 * them without repeated lookups. inflate builds the layout, attaches it only if asked and passes
 * the root to bind, which finds the children by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * This binds the feature_filter_item_view layout (a theme filter: its image and name).
 */
public final class FeatureFilterItemViewBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout filterLayout;
    public final ImageView filterImage;
    public final TextView filterName;

    public FeatureFilterItemViewBinding(LinearLayout rootView, LinearLayout filterLayout, ImageView filterImage, TextView filterName) {
        this.root = rootView;
        this.filterLayout = filterLayout;
        this.filterImage = filterImage;
        this.filterName = filterName;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflating with attachToParent false and then calling addView still takes layout parameters
     * from parent, and the same root reaches bind either way. parent must be non-null whenever
     * attachToParent is true.
     */
    public static FeatureFilterItemViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.feature_filter_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The cast requires a LinearLayout root. findViewById searches the root's whole subtree, and
     * an id missing from it leaves that field null.
     */
    public static FeatureFilterItemViewBinding bind(View rootView) {
        return new FeatureFilterItemViewBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.filterLayout),
                rootView.findViewById(R.id.filterImage),
                rootView.findViewById(R.id.filterName));
    }
}
