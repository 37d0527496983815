/*
 * Binds a list screen to a view model's state flow. The state's selected user list goes into the
 * RecyclerView itemList through ListBindingAdapter.bindItems, together with the item callback, and
 * the state's validate-bottom-button flag sets the selected state of firstLabel. Setters and the
 * flow observer only OR bits into dirtyFlags and ask for a rebind; executeBindings later takes and
 * clears those bits under the same lock and applies just the parts they touch. Bit 0x1 is the
 * observed flow, 0x2 the item callback, 0x4 the view model and 0x8 a full rebind.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.recyclerview.widget.RecyclerView;

import app.di.ResourceIds;
import app.fragment2.FamilyBindingAdapters;
import app.inspection2.ReceptionInputSsnViewModel;
import recycler.ListBindingAdapter;
import reception.ssn.ReceptionInputSsnState;

import com.valdevio.dallalia.component.DotTextView;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.StateFlow;

public class DotListBinding2 extends DotListBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps layout view ids to slots in the bindings array given to the second constructor; slots 0
     * to 2 are not listed here because those views are found through their binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.act_final_review_msg, 3);
        sViewsWithIds.put(ResourceIds.act_final_review_msg_two, 4);
        sViewsWithIds.put(ResourceIds.text_label, 5);
        sViewsWithIds.put(ResourceIds.request_info, 6);
        sViewsWithIds.put(ResourceIds.request_note, 7);
    }

    /**
     * Starts as -1, so every bit is set until invalidateAll in the constructor narrows it to 8.
     */
    public long dirtyFlags = -1;
    public final ConstraintLayout rootLayout;

    public DotListBinding2(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root, two tagged views and the five ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, sViewsWithIds));
    }

    public DotListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields; local field 0 is the state flow registered in
        // executeBindings.
        super(bindingComponent, root, 1   , (DotTextView) bindings[6], (DotTextView) bindings[7]
                , (ImageView) bindings[3], (ImageView) bindings[4], (RecyclerView) bindings[1]
                , (TextView) bindings[2], (TextView) bindings[5]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.itemList.setTag(null);
        this.firstLabel.setTag(null);
        setRootTag(root);
        // Leaves only the full-rebind bit set, so the first executeBindings applies everything.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) return false;
        }
        return true;
    }
    @Override
    public void invalidateAll() {
        synchronized (this)
        { this.dirtyFlags = 8; }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the state flow; any other id is not observed and reports no
                // change.
                return onChangeItems((StateFlow) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItems(StateFlow<ReceptionInputSsnState> kfItemState, int fieldId) {
        // fieldId 0 means the observed value itself changed; returning true tells the caller a
        // rebind is needed, and any other fieldId is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown ids return false so the caller knows this layout has no such variable.
        if (80 == variableId) {
            setItemCallback((Function1) variable);
        }
        else if (82 == variableId) {
            setViewModel((ReceptionInputSsnViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemCallback(Function1 ZpItem) {
        this.itemCallback = ZpItem;
        synchronized(this) {
            this.dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ReceptionInputSsnViewModel KfItem) {
        this.viewModel = KfItem;
        synchronized(this) {
            this.dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Function1 fZpItem = this.itemCallback;
        ReceptionInputSsnViewModel fKfItem = this.viewModel;
        List listItems = null;
        StateFlow<ReceptionInputSsnState> kfItemState = null;
        ReceptionInputSsnState kfItemStateValue = null;
        boolean invalidateBottomButton = false;

        // Every dirty bit reaches this branch, so even a callback-only change re-reads the flow
        // and re-registers it; when viewModel is null, null is registered, which drops the earlier
        // observation.
        if ((dirtyFlags & 0xf) != 0) {


                if (fKfItem != null) {
                    // read kfItem.state
                    kfItemState = fKfItem.getState();
                }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, kfItemState);


                if (kfItemState != null) {
                    // read kfItem.state.value
                    kfItemStateValue = kfItemState.getValue();
                }


                if (kfItemStateValue != null) {
                    // read kfItem.state.value.selectedUserList
                    listItems = kfItemStateValue.getSelectedUserList();
                }


                // 0xd leaves out the callback bit: a new callback alone cannot change the flag, so
                // it stays false here and firstLabel is not touched below.
                if ((dirtyFlags & 0xd) != 0 && kfItemStateValue != null) {
                    // read kfItem.state.value.invalidateBottomButton
                    invalidateBottomButton = kfItemStateValue.isValidateBottomButton();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xf) != 0) {

            // listItems is null when the view model, flow or state is missing, and that null goes
            // to the adapter as is.
            ListBindingAdapter.bindItems(this.itemList, listItems, fZpItem);
        }
        if ((dirtyFlags & 0xd) != 0) {

            FamilyBindingAdapters.setSelectedState(this.firstLabel, invalidateBottomButton);
        }
    }

}
