/*
 * Gives typed access to the shadow_switch_button layout, a FrameLayout holding a background view,
 * a thumb view, two button TextViews and two label TextViews. Callers either inflate a new tree,
 * optionally adding it to a parent, or bind one that already exists. Both paths end in the same
 * constructor, and the final fields never change after it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * This binds the shadow_switch_button layout (a sliding two-segment switch: its background and thumb, the two buttons and the labels over the thumb).
 */
public final class SwitchButtonBinding implements ViewBinding {
    public final FrameLayout root;
    public final TextView foregroundSwitchLeft;
    public final TextView foregroundSwitchRight;
    public final TextView leftButton;
    public final TextView rightButton;
    public final View switchBackground;
    public final View switchThumb;

    public SwitchButtonBinding(FrameLayout rootView, TextView foregroundSwitchLeft, TextView foregroundSwitchRight, TextView leftButton, TextView rightButton, View switchBackground, View switchThumb) {
        this.root = rootView;
        this.foregroundSwitchLeft = foregroundSwitchLeft;
        this.foregroundSwitchRight = foregroundSwitchRight;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.switchBackground = switchBackground;
        this.switchThumb = switchThumb;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static SwitchButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The false flag makes inflate return the inflated root itself; the parent only supplies
        // layout params, and the explicit addView below does the attaching.
        View root = inflater.inflate(R.layout.shadow_switch_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SwitchButtonBinding bind(View rootView) {
        // Each lookup is independent, so a missing id leaves only that view's field null while the
        // rest still bind.
        return new SwitchButtonBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.foregroundSwitchLeft),
                rootView.findViewById(R.id.foregroundSwitchRight),
                rootView.findViewById(R.id.leftButton),
                rootView.findViewById(R.id.rightButton),
                rootView.findViewById(R.id.switchBackground),
                rootView.findViewById(R.id.switchThumb));
    }
}
