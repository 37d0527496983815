/*
 * Wraps the switch_button layout: a FrameLayout root holding the checker view and the left and
 * right TextViews; inflate creates the views, and bind finds the children by id for the
 * constructor.
 */
package a7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * This binds the switch_button layout (a two-option switch: the sliding checker under the left and right options).
 */
public final class SwitchButtonBinding implements ViewBinding {
    public final FrameLayout root;
    public final View checker;
    public final TextView leftBtn;
    public final TextView rightBtn;

    public SwitchButtonBinding(FrameLayout rootView, View checker, TextView leftBtn, TextView rightBtn) {
        this.root = rootView;
        this.checker = checker;
        this.leftBtn = leftBtn;
        this.rightBtn = rightBtn;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static SwitchButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root, which bind needs to
        // cast to FrameLayout; with true the parent would be returned instead.
        View root = inflater.inflate(R.layout.switch_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SwitchButtonBinding bind(View rootView) {
        // A root that is not a FrameLayout throws ClassCastException here.
        return new SwitchButtonBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.checker),
                rootView.findViewById(R.id.leftBtn),
                rootView.findViewById(R.id.rightBtn));
    }
}
