/*
 * Holds the post-call screen's guideline and two text views, found by id once. No expressions are
 * evaluated, observed or rebound.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/fragment_untact_result.xml (after the video call): its views found by id;
 * variable 144 is the screen's view model, which the layout reads nothing from.
 */
public class FragmentUntactResultBinding extends ViewDataBinding {
    public final Guideline guidelineTop;
    public final TextView tvResultInfo;
    public final TextView tvNavigate;

    public FragmentUntactResultBinding(Object bindingComponent, View root) {
        // Zero local field slots, so no LiveData can be registered.
        super(bindingComponent, root, 0);
        this.guidelineTop = root.findViewById(R.id.guidelineTop);
        this.tvResultInfo = root.findViewById(R.id.tvResultInfo);
        this.tvNavigate = root.findViewById(R.id.tvNavigate);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, so executePendingBindings never has work to do.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts id 144 without keeping the value and refuses all other ids.
        return variableId == 144;
    }
}
