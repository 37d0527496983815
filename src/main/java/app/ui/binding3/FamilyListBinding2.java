/*
 * Binds a family list screen. A period filter, a list state, a family detail state, an item click
 * callback and a refresh listener feed the period and family buttons, a menu toggle view, the
 * RecyclerView and the SwipeRefreshLayout. Setters and six LiveData callbacks only set bits in
 * mDirtyFlags. executeBindings takes and clears those bits, then updates each view only when a bit
 * in that view's mask is set. Clicks go through three ClickHandler instances, which call onClick
 * with source ids 1 to 3; onClick forwards them to the list state's listener.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.databinding.DataBindingComponent;

import com.valdevio.dallalia.core_design.component.CommonButton;
import com.valdevio.dallalia.presentation.app.family.list.entity.FamilyParcelable;

import java.util.List;

import callback.ClickHandler;
import app.claim.InsuranceListViewModel2;
import app.di.StringResources;
import app.fragment2.AuthBindingsKt;
import app.fragment2.ViewBindings;
import app.period.viewmodel.FamilyDetailViewModel;
import app.period.viewmodel.PeriodViewModel;
import binding2.DocumentListBinder;
import app.ui.adapter.InsuranceBindingsKt;
import w2.ViewDataBinding;

public class FamilyListBinding2 extends ListScreenBinding5 implements ClickHandler.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // bits 0-5: observed live data, bits 6-10: variables, bit 11: full rebind
    public long mDirtyFlags = -1L;
    // views
    public final ConstraintLayout mboundView0;
    /**
     * mboundView5 has no field in the base class. It is the view whose clicks toggle the top menu
     * and whose state follows menuVisible.
     */
    public final TextView mboundView5;
    // listeners
    public final View.OnClickListener mCallback6;
    /**
     * Each ClickHandler carries a source id that onClick uses to choose the action: mCallback6 is
     * 1, mCallback7 is 2 and mCallback8 is 3.
     */
    public final View.OnClickListener mCallback8;
    public final View.OnClickListener mCallback7;

    public FamilyListBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings finds six views, indices 0 to 5, and the second constructor casts them by
        // position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FamilyListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of LiveData slots, 0 to 5, matching the cases in onFieldChange.
        super(bindingComponent, root, 6
            , (CommonButton) bindings[2]
            , (CommonButton) bindings[1]
            , (RecyclerView) bindings[4]
            , (SwipeRefreshLayout) bindings[3]
            );
        // Each bound view's tag is reset to null before setRootTag tags the root.
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new ClickHandler(this, 1);
        mCallback8 = new ClickHandler(this, 3);
        mCallback7 = new ClickHandler(this, 2);
        // Replaces the initial -1 with the full-rebind bit 0x800, which is contained in every mask
        // in executeBindings, so the first pass binds all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Each accepted id is the same id its setter passes to notifyPropertyChanged. Any other id
        // returns false and changes nothing.
        if (65 == variableId) {
            setPeriodFilter((PeriodViewModel) variable);
        }
        else if (60 == variableId) {
            setRefreshListener((SwipeRefreshLayout.OnRefreshListener) variable);
        }
        else if (32 == variableId) {
            setListState((InsuranceListViewModel2) variable);
        }
        else if (31 == variableId) {
            setItemCallback((app.ui.adapter.InsuranceListItemClickListener) variable);
        }
        else if (20 == variableId) {
            setItemsState((FamilyDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemsState(FamilyDetailViewModel ItemsState) {
        // Bit 0x400 feeds only the family name mask, 0xc04.
        this.mItemsState = ItemsState;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setItemCallback(app.ui.adapter.InsuranceListItemClickListener ItemCallback) {
        // Bit 0x200 feeds only the item list mask, 0xb21, because the callback is handed to
        // bindInsuranceListItems together with the items.
        this.mItemCallback = ItemCallback;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void setListState(InsuranceListViewModel2 ListState) {
        // Bit 0x100 appears in the list, menu and refresh masks, because all three read
        // listState.state.
        this.mListState = ListState;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener RefreshListener) {
        // Bit 0x80 feeds only the refresh mask, 0x988.
        this.mRefreshListener = RefreshListener;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    public void setPeriodFilter(PeriodViewModel PeriodFilter) {
        // The period filter is stored in mItemsFilter, and bit 0x40 feeds only the period text
        // mask, 0x850.
        this.mItemsFilter = PeriodFilter;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers must match those passed to updateLiveDataRegistration: 0 hasMore, 1
        // menuVisible, 2 family, 3 refreshing, 4 selectedPeriod, 5 items.
        switch (localFieldId) {
            case 0 :
                return onHasMoreChanged((LiveData) object, fieldId);
            case 1 :
                return onMenuVisibleChanged((LiveData) object, fieldId);
            case 2 :
                return onFamilyChanged((LiveData) object, fieldId);
            case 3 :
                return onRefreshingChanged((LiveData) object, fieldId);
            case 4 :
                return onSelectedPeriodChanged((LiveData) object, fieldId);
            case 5 :
                return onItemsChanged((LiveData) object, fieldId);
        }
        return false;
    }
    public final boolean onFamilyChanged(LiveData itemsStateStateFamily, int fieldId) {
        // Only fieldId 0 marks a change. Other ids return false, and each of the six handlers
        // below follows the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onItemsChanged(LiveData listStateStateItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Source 1 comes from secondButton, source 2 from firstButton and source 3 from
        // mboundView5, following the listeners attached in executeBindings.
        if (sourceId == 1) {
            InsuranceListViewModel2 listState = mListState;
            if (listState != null) {
                InsuranceListViewModel2.Listener listStateListener = listState.getListener();
                if (listStateListener != null) {
                    listStateListener.showRetryEvent();
                }
            }
        }
        else if (sourceId == 2) {
            InsuranceListViewModel2 listState = mListState;
            if (listState != null) {
                InsuranceListViewModel2.Listener listStateListener = listState.getListener();
                if (listStateListener != null) {
                    listStateListener.showRefreshEvent();
                }
            }
        }
        else if (sourceId == 3) {
            InsuranceListViewModel2 listState = mListState;
            if (listState != null) {
                InsuranceListViewModel2.Listener listStateListener = listState.getListener();
                if (listStateListener != null) {
                    listStateListener.toggleTopMenu();
                }
            }
        }
    }

    public final boolean onHasMoreChanged(LiveData listStateStateHasMore, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onRefreshingChanged(LiveData listStateStateRefreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onMenuVisibleChanged(LiveData listStateStateMenuVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onSelectedPeriodChanged(LiveData periodBindingsSelectedPeriod, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so a change that arrives mid-pass
            // sets bits for the next pass.
            mDirtyFlags = 0;
        }
        PeriodViewModel periodViewModel = mItemsFilter;
        SwipeRefreshLayout.OnRefreshListener refreshListener = mRefreshListener;
        InsuranceListViewModel2 listState = mListState;
        app.ui.adapter.InsuranceListItemClickListener itemCallback = mItemCallback;
        FamilyDetailViewModel itemsState = mItemsState;
        String selectedPeriodGetValue;
        // Mask 0x850 covers selectedPeriod, periodFilter and full rebind. A null filter or null
        // bindings leaves the period text null.
        if ((dirtyFlags & 0x850L) != 0) {
            PeriodViewModel.PeriodBindings periodViewModelBindings;
            if (periodViewModel != null) {
                // read itemsFilter.bindings
                periodViewModelBindings = periodViewModel.getBindings();
            } else {
                periodViewModelBindings = null;
            }
            LiveData selectedPeriod;
            if (periodViewModelBindings != null) {
                // read itemsFilter.bindings.selectedPeriod
                selectedPeriod = periodViewModelBindings.getSelectedPeriod();
            } else {
                selectedPeriod = null;
            }
            // Slot 4 is tied to the current selected period LiveData, which is null when no filter
            // is set.
            updateLiveDataRegistration(4, selectedPeriod);
            if (selectedPeriod != null) {
                selectedPeriodGetValue = (String) selectedPeriod.getValue();
            } else {
                selectedPeriodGetValue = null;
            }
        } else {
            selectedPeriodGetValue = null;
        }
        // Mask 0x988 covers refreshing, refreshListener, listState and full rebind.
        long refreshDirtyFlags = dirtyFlags & 0x988L;
        boolean familyNameMissing = false;
        Boolean hasMoreGetValue;
        List itemsGetValue;
        Boolean menuVisibleGetValue;
        boolean refreshingGetValue;
        // 0xbab is the union of the three list-derived masks, 0xb21, 0x902 and 0x988, so
        // listState.state is read once whenever any of them is dirty.
        if ((dirtyFlags & 0xbabL) != 0) {
            InsuranceListViewModel2.State listStateState;
            if (listState != null) {
                // read listState.state
                listStateState = listState.getState();
            } else {
                listStateState = null;
            }
            // Items and hasMore share mask 0xb21 because both go into one bindInsuranceListItems
            // call with the item callback. Example: setItemCallback sets 0x200. Then 0x200 & 0xbab
            // and 0x200 & 0xb21 are nonzero, so the items are reread. 0x200 & 0x902 and 0x200 &
            // 0x988 are 0, so menu and refresh are skipped.
            if ((dirtyFlags & 0xb21L) != 0) {
                LiveData hasMore;
                LiveData items;
                if (listStateState != null) {
                    hasMore = listStateState.getHasMore();
                    items = listStateState.getItems();
                } else {
                    items = null;
                    hasMore = null;
                }
                // Slots 0 and 5 are registered together, each with null when there is no list
                // state.
                updateLiveDataRegistration(0, hasMore);
                updateLiveDataRegistration(5, items);
                hasMoreGetValue = hasMore != null ? (Boolean) hasMore.getValue() : null;
                itemsGetValue = items != null ? (List) items.getValue() : null;
            } else {
                itemsGetValue = null;
                hasMoreGetValue = null;
            }
            // Mask 0x902 covers menuVisible, listState and full rebind.
            if ((dirtyFlags & 0x902L) != 0) {
                LiveData menuVisible;
                if (listStateState != null) {
                    menuVisible = listStateState.getMenuVisible();
                } else {
                    menuVisible = null;
                }
                updateLiveDataRegistration(1, menuVisible);
                if (menuVisible != null) {
                    menuVisibleGetValue = (Boolean) menuVisible.getValue();
                } else {
                    menuVisibleGetValue = null;
                }
            } else {
                menuVisibleGetValue = null;
            }
            if (refreshDirtyFlags != 0) {
                LiveData refreshing;
                if (listStateState != null) {
                    refreshing = listStateState.getRefreshing();
                } else {
                    refreshing = null;
                }
                updateLiveDataRegistration(3, refreshing);
                // safeUnbox converts the Boolean into the primitive that setupRefresh takes.
                refreshingGetValue = ViewDataBinding.safeUnbox(refreshing != null ? (Boolean) refreshing.getValue() : null);
            } else {
                refreshingGetValue = false;
            }
        } else {
            refreshingGetValue = false;
            itemsGetValue = null;
            hasMoreGetValue = null;
            menuVisibleGetValue = null;
        }
        // Mask 0xc04 covers the family LiveData, itemsState and full rebind.
        long familyDirtyFlags = dirtyFlags & 0xc04L;
        String familyName;
        if (familyDirtyFlags != 0) {
            FamilyDetailViewModel.FamilyDetailState itemsStateState;
            if (itemsState != null) {
                // read itemsState.state
                itemsStateState = itemsState.getState();
            } else {
                itemsStateState = null;
            }
            LiveData family;
            if (itemsStateState != null) {
                // read itemsState.state.family
                family = itemsStateState.getFamily();
            } else {
                family = null;
            }
            updateLiveDataRegistration(2, family);
            FamilyParcelable familyGetValue;
            if (family != null) {
                familyGetValue = (FamilyParcelable) family.getValue();
            } else {
                familyGetValue = null;
            }
            if (familyGetValue != null) {
                familyName = familyGetValue.getName();
            } else {
                familyName = null;
            }
            // A missing name covers several cases alike: a null items state, state, LiveData,
            // value or name.
            familyNameMissing = familyName == null;
            if (familyDirtyFlags != 0) {
                dirtyFlags |= familyNameMissing ? 0x2000L : 0x1000L;
            }
        } else {
            familyName = null;
        }
        // This reuses mask 0xc04; when it is clear, familyText stays null and secondButton is not
        // touched. The placeholder is the StringResources.unnamedFamily string, read through
        // secondButton's resources.
        long familyTextDirtyFlags = dirtyFlags & 0xc04L;
        // a family without a name shows the placeholder text
        String familyText = familyTextDirtyFlags != 0 ? familyNameMissing ? secondButton.getResources().getString(StringResources.unnamedFamily) : familyName : null;
        // Click listeners are attached only on a full rebind.
        if ((dirtyFlags & 0x800L) != 0) {
            this.firstButton.setOnClickListener(mCallback7);
            this.secondButton.setOnClickListener(mCallback6);
            this.mboundView5.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x850L) != 0) {
            // The selected period text goes on firstButton, whose click (source 2) requests a
            // refresh event.
            AuthBindingsKt.setText(this.firstButton, selectedPeriodGetValue);
        }
        if (familyTextDirtyFlags != 0) {
            // secondButton shows either the family name or the placeholder.
            AuthBindingsKt.setText(this.secondButton, familyText);
        }
        if ((dirtyFlags & 0x902L) != 0) {
            // A null menuVisible value is passed through as null.
            ViewBindings.setBooleanState(this.mboundView5, menuVisibleGetValue);
        }
        if ((dirtyFlags & 0xb21L) != 0) {
            // Items, callback and hasMore are rebound together whenever any of them, or the list
            // state, changes.
            InsuranceBindingsKt.bindInsuranceListItems(this.recyclerView, itemsGetValue, itemCallback, hasMoreGetValue);
        }
        if ((dirtyFlags & 0x988L) != 0) {
            // The refresh listener and the refreshing flag are applied together; when nothing in
            // 0x988 is dirty, the layout is left alone.
            DocumentListBinder.setupRefresh(this.refreshLayout, refreshListener, refreshingGetValue);
        }
    }
}
