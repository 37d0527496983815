/*
 * Keeps the views of the reservation step indicator: two state views and three step views inside a
 * LinearLayout root. inflate creates the layout and calls bind, which finds the five views by id
 * once. Callers then read the public fields directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * This binds the reservation_step_indicator layout (the reservation steps: two state marks and three step labels).
 */
public final class IndicatorBinding implements ViewBinding {
    public final LinearLayout root;
    public final View firstStateView;
    public final View secondStateView;
    public final View stepOneView;
    public final View stepTwoView;
    public final View stepThreeView;

    public IndicatorBinding(LinearLayout rootView, View firstStateView, View secondStateView, View stepOneView, View stepTwoView, View stepThreeView) {
        this.root = rootView;
        this.firstStateView = firstStateView;
        this.secondStateView = secondStateView;
        this.stepOneView = stepOneView;
        this.stepTwoView = stepTwoView;
        this.stepThreeView = stepThreeView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Only the three-argument inflate is offered. Pass null and false for a detached view, since
     * attaching calls addView on the parent.
     */
    public static IndicatorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.reservation_step_indicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById yields null for an absent id and the field keeps it. The root must be a
     * LinearLayout or the cast throws.
     */
    public static IndicatorBinding bind(View rootView) {
        return new IndicatorBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.firstStateView),
                rootView.findViewById(R.id.secondStateView),
                rootView.findViewById(R.id.stepOneView),
                rootView.findViewById(R.id.stepTwoView),
                rootView.findViewById(R.id.stepThreeView));
    }
}
