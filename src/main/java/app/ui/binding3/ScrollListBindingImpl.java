/*
 * Maps scroll_list's twelve id'd views, hands them to ScrollListBinding, and refills the item list
 * when the header model, its state flow's value or the primary action changes. The three setters
 * each OR their bit into dirtyFlags and request a rebind. The state flow sits in observed slot 0,
 * so a new value reaches onFieldChange, which sets 0x1. executeBindings takes and clears the flags
 * under the lock, registers the current flow again, and passes the user list and onPrimaryAction
 * to UserListBindingAdapter.bindUsers.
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

import app.receipt.state.ReceptionUserState;
import app.reception.user2.UserReceptionViewModel;
import com.valdevio.dallalia.R;
import recycler.UserListBindingAdapter;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.StateFlow;

/**
 * The reception's patient page (layout scroll_list): the patient rows from the header model's state,
 * each row's click handed to onPrimaryAction. Bit 0x1 is the state flow, 0x2 onPrimaryAction, 0x4
 * onSecondaryAction, 0x8 headerModel, 0x10 a full rebind.
 */
public class ScrollListBindingImpl extends ScrollListBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot 0 is the root, so the ids fill 1 through 12.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scroll_list_top, 1);
        sViewsWithIds.put(R.id.scroll_list_middle, 2);
        sViewsWithIds.put(R.id.scroll_list_bottom, 3);
        sViewsWithIds.put(R.id.scroll_list_items, 4);
        sViewsWithIds.put(R.id.scroll_list_option, 5);
        sViewsWithIds.put(R.id.scroll_list_scroll, 6);
        sViewsWithIds.put(R.id.scroll_list_title, 7);
        sViewsWithIds.put(R.id.scroll_list_subtitle, 8);
        sViewsWithIds.put(R.id.scroll_list_description, 9);
        sViewsWithIds.put(R.id.scroll_list_action, 10);
        sViewsWithIds.put(R.id.scroll_list_notice, 11);
        sViewsWithIds.put(R.id.scroll_list_footer, 12);
    }

    /**
     * Public, and it starts with every bit set; the constructor's invalidateAll replaces this with
     * 0x10.
     */
    public long dirtyFlags = -1;

    public ScrollListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Thirteen slots: the root plus the twelve ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, sViewsWithIds));
    }

    public ScrollListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, and slot 0 holds the state flow.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[2],
                (ConstraintLayout) bindings[3], (RecyclerView) bindings[4], (ImageView) bindings[5],
                (NestedScrollView) bindings[6], (TextView) bindings[7], (TextView) bindings[8],
                (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[12]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x10 instead of ORing, so any other pending bits are dropped. 0x10 alone
            // still passes the 0x1b test in executeBindings, so the list is rebound.
            this.dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the header model's state flow: a new value marks 0x1.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, so values must come through the typed setters.
        return false;
    }

    @Override
    public void setOnPrimaryAction(Function1 onPrimaryAction) {
        this.onPrimaryAction = onPrimaryAction;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setOnSecondaryAction(Function1 onSecondaryAction) {
        this.onSecondaryAction = onSecondaryAction;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public void setHeaderModel(UserReceptionViewModel headerModel) {
        this.headerModel = headerModel;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing together under the lock means a change marked while the binding
            // below runs stays set for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        UserReceptionViewModel model = this.headerModel;
        StateFlow<ReceptionUserState> state = null;
        ReceptionUserState stateValue = null;
        List items = null;
        // 0x1b is 0x1 | 0x2 | 0x8 | 0x10, which covers the flow, the primary action, the header
        // model and a full rebind. With only 0x4 set, 0x4 & 0x1b is 0 and the block is skipped.
        if ((dirtyFlags & 0x1bL) != 0) {
            if (model != null) {
                // With no header model the flow stays null, and passing that null on releases any
                // earlier registration.
                state = model.getStateFlowSource();
            }
            // Registers the flow in slot 0 so its new values call onFieldChange. Passing null
            // unregisters the previous flow.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, state);
            if (state != null) {
                // Only the current value is read, so values emitted between rebinds are not seen
                // one by one.
                stateValue = state.getValue();
            }
            if (stateValue != null) {
                items = stateValue.getUserList();
            }
            // Called even when items is null because of a missing model, flow or state, so the
            // adapter receives null instead of being skipped.
            UserListBindingAdapter.bindUsers(this.itemList, items, this.onPrimaryAction);
        }
    }
}
