/*
 * Binds a user-reception list screen: the header model's StateFlow of ReceptionUserState supplies
 * the user list and the selected users, and the item and remove click functions are handed to the
 * list adapter together with the list. Setters and the flow's change callback OR bits into
 * dirtyFlags under the instance lock and request a rebind. executeBindings swaps the flags out,
 * reads the current flow value, and rebinds the list and the selected-count text according to
 * their masks. The flow is observed through local field 0, which is registered again each time the
 * list is rebound.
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

import app.di.ResourceIds;
import app.receipt.state.ReceptionUserState;
import app.reception.ReceptionBindingAdapters;
import app.reception.user2.UserReceptionViewModel;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.StateFlow;

public class ListScreenBinding3 extends ScrollListBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps view ids without binding tags to their slots 3 to 12 in the mapBindings array; the
        // lower slots hold the tagged views whose tags the constructor clears.
        sViewsWithIds.put(ResourceIds.listScroll, 3);
        sViewsWithIds.put(ResourceIds.headerLayout, 4);
        sViewsWithIds.put(ResourceIds.headerTitle, 5);
        sViewsWithIds.put(ResourceIds.headerSubtitle, 6);
        sViewsWithIds.put(ResourceIds.bottomLayout, 7);
        sViewsWithIds.put(ResourceIds.bottomText, 8);
        sViewsWithIds.put(ResourceIds.guideText, 9);
        sViewsWithIds.put(ResourceIds.infoIcon, 10);
        sViewsWithIds.put(ResourceIds.selectionLayout, 11);
        sViewsWithIds.put(ResourceIds.selectionText, 12);
    }

    public final ConstraintLayout rootLayout;
    /**
     * Bit 1 is the StateFlow value, 2 is onItemClick, 4 is onRemoveClick, 8 is headerModel and 16
     * is invalidateAll.
     */
    public long dirtyFlags = -1L;

    public ListScreenBinding3(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 13, sIncludes, sViewsWithIds));
    }

    public ListScreenBinding3(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // The 1 asks the base binding for one observable local field, the StateFlow in slot 0.
        super(bindingComponent, view, 1, (ConstraintLayout) objects[4], (ConstraintLayout) objects[11], (ConstraintLayout) objects[7], (RecyclerView) objects[1], (ImageView) objects[10], (NestedScrollView) objects[3], (TextView) objects[9], (TextView) objects[5], (TextView) objects[6], (TextView) objects[12], (TextView) objects[2], (TextView) objects[8]);
        this.userRecyclerView.setTag(null);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        this.selectedCountText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeStateFlow((StateFlow) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int bindingVariable, Object value) {
        // Ids 2, 80 and 82 are onItemClick, onRemoveClick and headerModel, and each setter reports
        // its own id through notifyPropertyChanged.
        if (2 == bindingVariable) {
            setOnItemClick((Function1) value);
        } else if (80 == bindingVariable) {
            setOnRemoveClick((Function1) value);
        } else if (82 == bindingVariable) {
            setHeaderModel((UserReceptionViewModel) value);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setOnItemClick(Function1 onItemClick) {
        this.onItemClick = onItemClick;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setOnRemoveClick(Function1 onRemoveClick) {
        this.onRemoveClick = onRemoveClick;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    public void setHeaderModel(UserReceptionViewModel headerModel) {
        this.headerModel = headerModel;
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlagsLocal = 0;
        Function1 onRemoveClick = null;
        Function1 onItemClick = null;
        List userList = null;
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        onItemClick = this.onItemClick;
        onRemoveClick = this.onRemoveClick;
        UserReceptionViewModel headerModel = this.headerModel;
        int selected = 0;
        // Mask 31 is every bit: even a new click function alone re-reads the flow, because
        // bindUserList receives the list and both functions in one call.
        if ((dirtyFlagsLocal & 31) != 0) {
            StateFlow stateFlow = headerModel != null ? headerModel.getStateFlow() : null;
            // Registering in slot 0 routes the flow's later values to onChangeStateFlow. A null
            // header model gives a null flow, so userList stays null and selected stays 0.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, stateFlow);
            ReceptionUserState receptionUserState = stateFlow != null ? (ReceptionUserState) stateFlow.getValue() : null;
            userList = receptionUserState != null ? receptionUserState.getUserList() : null;
            // Mask 25 leaves out the two click bits, since the count depends only on the state.
            // Example: a state with 2 selected users gives bindSelectedCount the value 2, and a
            // null selection list gives 0.
            if ((dirtyFlagsLocal & 25) != 0) {
                List selectedList = receptionUserState != null ? receptionUserState.getSelectedUsers() : null;
                selected = selectedList != null ? selectedList.size() : 0;
            }
        }
        if ((dirtyFlagsLocal & 31) != 0) {
            ReceptionBindingAdapters.bindUserList(this.userRecyclerView, userList, onRemoveClick, onItemClick);
        }
        if ((dirtyFlagsLocal & 25) != 0) {
            ReceptionBindingAdapters.bindSelectedCount(this.selectedCountText, selected);
        }
    }

    private boolean onChangeStateFlow(StateFlow stateFlow, int fieldId) {
        // Only fieldId 0, a new flow value, marks bit 1; returning true tells the base class that
        // a rebind is due.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 lies in both masks, so the first pass binds the list and the count.
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }
}
