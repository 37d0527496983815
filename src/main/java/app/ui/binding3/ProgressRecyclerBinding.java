/*
 * Shows a payment list whose contents come from a PaymentViewModel state flow and are bound using
 * a separately set function. Each input sets its own bit in mDirtyFlags and requests a rebind: the
 * state flow sets 1, setViewModel sets 2, setUiHandler sets 4 and invalidateAll sets 8.
 * executeBindings takes and clears the flags under the lock. If any of the four bits is set, it
 * re-registers the state flow, reads the current payment list and hands the list and the function
 * to ViewBindings.bindPaymentItems. New values on the state flow then come back through
 * onFieldChange as local field 0.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import analytics2.ViewBindings;

import app.di.ResourceIds;
import app.payment.intent.ReceptionPaymentState;
import app.payment.viewmodel.PaymentViewModel;

import com.valdevio.dallalia.core_design.component.MaxHeightRecyclerView;

import java.util.List;

public class ProgressRecyclerBinding extends ProgressListBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // view ids mapped to their index in the bindings array
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starting with every bit set makes hasPendingBindings true even before the constructor's
     * invalidateAll replaces the value with 8.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout root;

    static {
        // Slot 1, the list, has no id entry and is found by its tag instead, which is why its tag
        // is cleared in the constructor; slot 0 is the root, and 6 slots are mapped in total.
        sViewsWithIds.put(ResourceIds.listTitleText, 2);
        sViewsWithIds.put(ResourceIds.listHeaderText, 3);
        sViewsWithIds.put(ResourceIds.listSubtitleText, 4);
        sViewsWithIds.put(ResourceIds.listProgress, 5);
    }

    public ProgressRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public ProgressRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves slot 0 for the state flow that executeBindings registers.
        super(bindingComponent, root, 1, (TextView) bindings[3], (ProgressBar) bindings[5], (MaxHeightRecyclerView) bindings[1], (TextView) bindings[4], (TextView) bindings[2]);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.listView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only fieldId 0 marks the state dirty, by setting bit 1; any other field id returns false and
     * triggers no rebind.
     */
    private boolean onStateChanged(kotlinx.coroutines.flow.StateFlow stateFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onStateChanged((kotlinx.coroutines.flow.StateFlow) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 63 carries the function stored as the view model and id 82 carries the
        // PaymentViewModel; any other id returns false.
        if (63 == variableId) {
            setViewModel((kotlin.jvm.functions.Function1) variable);
        } else if (82 != variableId) {
            return false;
        } else {
            setUiHandler((PaymentViewModel) variable);
        }
        return true;
    }

    @Override
    public void setViewModel(kotlin.jvm.functions.Function1 viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        // The notification comes before the rebind request, so property observers see the change
        // first.
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    public void setUiHandler(PaymentViewModel uiHandler) {
        this.mUiHandler = uiHandler;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking a copy of the flags and clearing them inside one lock means a flag set during
            // binding is kept for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        kotlin.jvm.functions.Function1 viewModelVar = this.mViewModel;
        PaymentViewModel uiHandlerVar = this.mUiHandler;
        // 15 covers bits 1, 2, 4 and 8. For example, after setUiHandler alone the flags are 4, 4 &
        // 15 gives 4, and both blocks below run.
        long j = dirtyFlags & 15L;
        List paymentList = null;
        if (j != 0L) {
            kotlinx.coroutines.flow.StateFlow state;
            if (uiHandlerVar != null) {
                state = uiHandlerVar.getState();
            } else {
                state = null;
            }
            // The flow is registered as local field 0 so that later emissions reach
            // onStateChanged; with no handler the state is null.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, state);
            // With a null handler or a null state value, paymentList stays null and is still
            // passed to bindPaymentItems.
            ReceptionPaymentState state2 = state != null ? (ReceptionPaymentState) state.getValue() : null;
            if (state2 != null) {
                paymentList = state2.getPaymentList();
            }
        }
        if (j != 0L) {
            ViewBindings.bindPaymentItems(this.listView, paymentList, viewModelVar);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assignment replaces any pending bits rather than adding to them, but 8 is
            // inside the mask of 15, so a full rebind still happens.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }
}
