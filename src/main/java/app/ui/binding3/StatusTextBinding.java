/*
 * Binds an AdditionalSectionViewModel's state flow to a row: the state's message goes into
 * firstText, and its visible flag shows or hides the whole root. setViewModel sets dirty bit 2, a
 * change reported for the observed StateFlow reaches onFieldChange and sets bit 1, and
 * invalidateAll sets bit 4. executeBindings takes and clears the flags and registers the current
 * view model's StateFlow as local field 0. It then reads the flow's current value to update both
 * views.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import app.di.ResourceIds;
import app.document.additionalsection.AdditionalSectionState;
import app.fragment2.ViewBindings;
import app.receipt.additional.AdditionalSectionViewModel;
import databinding.LiveDataBinder;
import databinding.ViewDataBinding;
import kotlinx.coroutines.flow.StateFlow;

public class StatusTextBinding extends TextPairBinding {

    //region 变量声明
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the second text's id to slot 2; slot 0 is the root and slot 1 the first text.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.secondText, 2);
    }
    //endregion

    public final ConstraintLayout rootLayout;
    public long mDirtyFlags = -1L;

    public StatusTextBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    public StatusTextBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // This passes 1 where the other bindings here pass 0, matching the single local field 0
        // used for the StateFlow.
        super(bindingComponent, view, 1, (TextView) bindings[1], (TextView) bindings[2]);
        TextView textView = this.firstText;
        textView.setTag(null);

        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 replaces any pending bits and passes mask 7, so the next pass re-registers the
            // flow and rewrites both views.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only id 82 is accepted, and the cast throws ClassCastException if value is not an
        // AdditionalSectionViewModel.
        if (82 != variableId) {
            return false;
        }
        setViewModel((AdditionalSectionViewModel) value);
        return true;
    }

    @Override
    public void setViewModel(AdditionalSectionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 makes the next bind look up the new view model's state flow and register it in
            // place of the old one.
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the registered StateFlow, is handled. A true result reports that a
        // dirty bit was set.
        if (localFieldId != 0) {
            return false;
        }
        return setDirtyFlag((StateFlow<AdditionalSectionState>) object, fieldId);
    }

    @Override
    public void executeBindings() {
        String message;
        boolean visible;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AdditionalSectionViewModel additionalSectionViewModel = this.viewModel;
        // Mask 7 covers bits 1, 2 and 4, so a new flow value, a new view model or a full refresh
        // each rebuild the text and the visibility.
        long maskedFlags = dirtyFlags & 7;
        visible = false;
        message = null;
        if (maskedFlags != 0) {
            StateFlow<AdditionalSectionState> state = additionalSectionViewModel != null ? additionalSectionViewModel.getState() : null;
            // Runs on every such pass and switches field 0 to the current flow. With a null view
            // model, null is registered.
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, state);

            // The flow's current value is read directly. If the view model, the flow or the value
            // is null, the row is hidden and the message is null.
            AdditionalSectionState data =  state != null ? state.getValue() : null;

            if (data != null){
                visible = data.isVisible();
                message = data.getMessage();
            }
        }
        if (maskedFlags != 0) {
            // Example: a state with visible true and message "M" sets firstText to "M" and shows
            // the root.
            TextViewBindingAdapter.setText(this.firstText, message);
            ViewBindings.setViewVisible(rootLayout, visible);
        }
    }

    private boolean setDirtyFlag(StateFlow<AdditionalSectionState> state, int fieldId) {
        // Only field id 0 marks the binding dirty; any other property id reports no change.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }
}
