/*
 * Inflates the foldable check box layout and keeps its root and three child views, found by id, in
 * public fields. getRoot returns the same LinearLayout that inflate cast.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * View binding of res/layout/view_foldable_check_box.xml (FoldableCheckBoxView): the title check
 * box, the fold toggle and the inner layout that holds the dot texts.
 */
public final class FoldableCheckBoxBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CheckBox customCheckboxTitle;
    public final ImageView customCheckboxToggle;
    public final LinearLayout customCheckboxInnerLayout;

    private FoldableCheckBoxBinding(LinearLayout rootView, CheckBox customCheckboxTitle,
                                    ImageView customCheckboxToggle, LinearLayout customCheckboxInnerLayout) {
        this.rootView = rootView;
        this.customCheckboxTitle = customCheckboxTitle;
        this.customCheckboxToggle = customCheckboxToggle;
        this.customCheckboxInnerLayout = customCheckboxInnerLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FoldableCheckBoxBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false so it still supplies the root's layout
        // params. Attaching is done by hand below, so a true attachToParent needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.view_foldable_check_box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is cast to LinearLayout, so the layout must keep a LinearLayout at its top.
        // Each findViewById gives null for an id the layout lacks.
        return new FoldableCheckBoxBinding((LinearLayout) root,
                root.findViewById(R.id.customCheckboxTitle),
                root.findViewById(R.id.customCheckboxToggle),
                root.findViewById(R.id.customCheckboxInnerLayout));
    }
}
