/*
 * Wraps symptom_detail_item_view, a LinearLayout root with one TextView; inflate creates the
 * views, and bind fills itemTxtText from the root's children.
 */
package a7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdevio.dallalia.R;

/**
 * View binding of symptom_detail_item_view: one selectable symptom-detail label (itemTxtText).
 */
public final class SymptomDetailItemViewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView itemTxtText;

    private SymptomDetailItemViewBinding(LinearLayout rootView, TextView itemTxtText) {
        this.rootView = rootView;
        this.itemTxtText = itemTxtText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflated root has no parent-supplied layout params until it is added
     * somewhere.
     */
    public static SymptomDetailItemViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SymptomDetailItemViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.symptom_detail_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SymptomDetailItemViewBinding bind(View rootView) {
        // ViewBindings.findChildViewById searches below the root, not the root itself, and gives
        // null when nothing matches; the binding is built even then.
        TextView itemTxtText = ViewBindings.findChildViewById(rootView, R.id.itemTxtText);
        return new SymptomDetailItemViewBinding((LinearLayout) rootView, itemTxtText);
    }
}
