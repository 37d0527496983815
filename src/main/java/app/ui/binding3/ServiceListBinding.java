/*
 * Binds a payment list screen to a PaymentViewModel and a PaymentItemListener. setVariable routes
 * id 63 to setViewModel, which stores the PaymentItemListener in listener, and id 82 to
 * setListener, which stores the PaymentViewModel in viewModelData. executeBindings registers the
 * view model's StateFlow in observation slot 0 and reads its current ReceptionPaymentState. It
 * toggles four views by whether getPaymentItems is empty, and feeds getPaymentList with the
 * listener to the RecyclerView.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import analytics2.ViewBindings;
import app.R;
import app.fragment2.FamilyBindingAdapters;
import app.payment.intent.ReceptionPaymentState;
import app.payment.view.PaymentItemListener;
import app.payment.viewmodel.PaymentViewModel;
import kotlinx.coroutines.flow.StateFlow;

public class ServiceListBinding extends FamilyDetailBinding {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;
    /**
     * Bits: 1 the state flow emitted, 2 listener set, 4 view model set, 8 invalidate all; 15 tests
     * any of them.
     */
    public long dirtyFlags;
    public final NestedScrollView scrollView;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Three views are found by id in slots 6 to 8, slots 1 to 5 come from binding tags, and 0
        // is the scroll view root.
        sparseIntArray.put(R.id.textHint, 6);
        viewsWithIds.put(R.id.textLabel, 7);
        viewsWithIds.put(R.id.imageIcon, 8);
    }

    public ServiceListBinding(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 9, includes, viewsWithIds));
    }

    public ServiceListBinding(DataBindingComponent localBindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the single StateFlow slot used in executeBindings.
        super(localBindingComponent, root, 1, (TextView) bindings[2], (ConstraintLayout) bindings[3], (ImageView) bindings[8], (RecyclerView) bindings[4], (TextView) bindings[7], (TextView) bindings[5], (TextView) bindings[1], (TextView) bindings[6]);
        this.dirtyFlags = -1;
        this.titleView.setTag((Object) null);
        this.rootLayout.setTag((Object) null);
        NestedScrollView nestedScrollView = (NestedScrollView) bindings[0];
        this.scrollView = nestedScrollView;
        nestedScrollView.setTag((Object) null);
        this.recyclerView.setTag((Object) null);
        this.emailView.setTag((Object) null);
        this.phoneView.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (63 == variableId) {
            setViewModel((PaymentItemListener) variable);
        } else if (82 != variableId) {
            return false;
        } else {
            setListener((PaymentViewModel) variable);
        }
        return true;
    }

    @Override
    public void setViewModel(PaymentItemListener viewModel) {
        this.listener = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    public void setListener(PaymentViewModel viewModelData2) {
        this.viewModelData = viewModelData2;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        // Only slot 0 exists, so any other id returns false.
        return onChangeItemsState((StateFlow) object, fieldId);
    }

    private boolean onChangeItemsState(StateFlow stateFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Field id 0 from the StateFlow observer marks bit 1, so the next pass re-reads
                // the state.
                this.dirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and clear under the lock, so an emission during binding sets a fresh bit and
            // schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean isEmptyVisible;
        PaymentItemListener paymentItemListener = this.listener;
        StateFlow stateFlow = null;
        boolean isEmptyVisible2 = false;
        PaymentViewModel viewModelData2 = this.viewModelData;
        List paymentList = null;
        if ((15 & dirtyFlags) != 0) {
            if (viewModelData2 != null) {
                stateFlow = viewModelData2.getState();
            }
            // Called whenever any bit is set, so the observer follows the current view model; a
            // null flow clears the registration.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, stateFlow);
            ReceptionPaymentState value = stateFlow != null ? (ReceptionPaymentState) stateFlow.getValue() : null;
            // 13 omits listener bit 2, so replacing only the listener does not recompute
            // visibility.
            if ((13 & dirtyFlags) != 0) {
                List it = value != null ? value.getPaymentItems() : null;
                if (it != null) {
                    // isEmptyVisible is true only for a non-null empty list, and null items count
                    // as non-empty. For example, an empty list gives true/false, three items give
                    // false/true, and null gives false/true.
                    isEmptyVisible = it.isEmpty();
                } else {
                    isEmptyVisible = false;
                }
                isEmptyVisible2 = !isEmptyVisible;
            } else {
                isEmptyVisible = false;
            }
            // paymentList comes from a different getter than the items used for visibility.
            if (value != null) {
                paymentList = value.getPaymentList();
            }
        } else {
            isEmptyVisible = false;
        }
        if ((13 & dirtyFlags) != 0) {
            // titleView and phoneView show when the items are not empty, and rootLayout and
            // emailView when they are, each mapped through FamilyBindingAdapters.toVisibility.
            this.titleView.setVisibility(FamilyBindingAdapters.toVisibility(isEmptyVisible2));
            this.rootLayout.setVisibility(FamilyBindingAdapters.toVisibility(isEmptyVisible));
            this.emailView.setVisibility(FamilyBindingAdapters.toVisibility(isEmptyVisible));
            this.phoneView.setVisibility(FamilyBindingAdapters.toVisibility(isEmptyVisible2));
        }
        if ((dirtyFlags & 15) != 0) {
            // Also reruns on listener changes, so the adapter gets the current listener with the
            // list.
            ViewBindings.bindPaymentItems(this.recyclerView, paymentList, paymentItemListener);
        }
    }
}
