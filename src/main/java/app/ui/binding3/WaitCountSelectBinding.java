/*
 * Concrete binding for the reception select layout that observes a StateFlow. setViewModel and
 * setViewState store the variables and raise dirty bits 2 and 4, and invalidateAll sets bit 8 for
 * a full rebind. executeBindings reads the view state's uiState and registers it as local field 0,
 * so later emissions raise bit 1 through onFieldChange. It then hands the current list, wait count
 * option and listener to ReceiptListBinder.bindList. All bits are read and cleared together under
 * the instance lock.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingKtx;
import androidx.recyclerview.widget.RecyclerView;

import app.di.ResourceIds;
import app.receipt.telvolin.TelvoLinSectionState;
import app.receipt.ui.ReceiptListBinder;
import telvolin.TelvoLinSectionViewModel;

import com.valdevio.dallalia.shared.enumeration.receipt.WaitCountOption;
import com.valdevio.dallalia.ui.view.reception.ReceptionSelectTitleView;

import java.util.List;

import kotlinx.coroutines.flow.StateFlow;
import kotlin.jvm.functions.Function2;

public class WaitCountSelectBinding extends ReceptionSelectBinding2 {
    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the title view needs an id entry; slots 0 and 1, the root and the RecyclerView, are
        // found from layout tags.
        sViewsWithIds.put(ResourceIds.id2131298488, 2);
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    public long mDirtyFlags = -1L;

    public WaitCountSelectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public WaitCountSelectBinding(DataBindingComponent bindingComponent, View root, Object[] items) {
        // localFieldCount 1 reserves the single observable slot, index 0, used for uiState.
        super(bindingComponent, root, 1, (ReceptionSelectTitleView) items[2], (RecyclerView) items[1]);
        this.rootLayout = (ConstraintLayout) items[0];
        this.rootLayout.setTag((Object) null);
        this.recyclerView.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 42 is the viewModel id and 82 the viewState id, matching the notifyPropertyChanged calls
        // in the setters; any other id returns false.
        if (42 == variableId) {
            this.setViewModel((Function2) variable);
        } else {
            if (82 != variableId) {
                variableSet = false;
            } else {
                this.setViewState((TelvoLinSectionViewModel) variable);
            }
        }

        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable Function2 viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public void setViewState(@Nullable TelvoLinSectionViewModel viewState) {
        this.viewState = viewState;
        synchronized(this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                // Field 0 is the StateFlow registered in executeBindings, and other indices return
                // false.
                return this.onWaitCountChange((StateFlow) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onWaitCountChange(StateFlow object, int fieldId) {
        // fieldId 0 means the observed value changed. Setting bit 1 and returning true makes the
        // library schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Function2 listener = this.viewModel;
        TelvoLinSectionViewModel viewState = this.viewState;
        TelvoLinSectionState state = null;
        // 15 covers bits 1, 2, 4 and 8, so any change rebinds the list, e.g. a listener change
        // alone (2) still re-reads uiState and calls bindList.
        long temp = dirtyFlags & 15L;
        List telvoLinList = null;
        StateFlow uiState = null;
        WaitCountOption waitCountOption = null;
        if (temp != 0L) {
            if (viewState != null) {
                uiState = viewState.getUiState();
            }

            // This runs even when uiState is null, so moving to a null viewState drops the earlier
            // registration and old flows stop raising bit 1.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, uiState);
            if (uiState != null) {
                // The current value is read here, not taken from an emission, so bindList gets the
                // latest state. A null state leaves the list and option null.
                state = (TelvoLinSectionState) uiState.getValue();
            }

            if (state != null) {
                waitCountOption = state.getWaitCountOption();
                telvoLinList = state.getTelvoLinList();
            }
        }

        if (temp != 0L) {
            RecyclerView recyclerView = this.recyclerView;
            // bindList is called with nulls when no state is available, so ReceiptListBinder must
            // accept them.
            ReceiptListBinder.bindList(recyclerView, telvoLinList, waitCountOption, listener);
        }
    }
}
