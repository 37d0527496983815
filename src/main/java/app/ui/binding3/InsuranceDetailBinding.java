/*
 * Binds an insurance detail screen to two view models. An InsuranceListViewModel supplies the icon
 * URL through its selected-item LiveData. An InsuranceAgreementViewModel supplies, through its own
 * LiveData, the agreement check state and the list shown in the recycler view. Each of the three
 * LiveData has its own observer slot (0, 1, 2) and dirty bit, while the two setters and
 * invalidateAll set bits 0x8, 0x10 and 0x20. executeBindings uses combined masks so each output is
 * recomputed only when one of its inputs changed.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.claim.InsuranceAgreementViewModel;
import app.claim.InsuranceListViewModel;
import app.di.ResourceIds;
import app.fragment2.FamilyBindingAdapters;
import app.ui.adapter.InsuranceBindingsKt;

import com.valdevio.dallalia.domain.entity.insurance.InsuranceItem;

import java.util.List;

public class InsuranceDetailBinding extends ItemListBinding {
    @Nullable
    public static final IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The title and container have no expressions and are found by id in slots 4 and 5.
        sViewsWithIds.put(ResourceIds.insuranceTitle, 4);
        sViewsWithIds.put(ResourceIds.insuranceContainer, 5);
    }

    public final NestedScrollView scrollView;

    public long mDirtyFlags = -1L;

    public InsuranceDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots, indices 0 to 5, cast by position in the other constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public InsuranceDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 matches the three observer slots registered in executeBindings.
        super(bindingComponent, root, 3
                , (CheckBox) bindings[2], (ImageView) bindings[1]
                , (LinearLayout) bindings[5], (RecyclerView) bindings[3]
                , (TextView) bindings[4]);
        this.checkBox.setTag(null);
        this.iconView.setTag(null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 is part of every mask in executeBindings (0x29, 0x32, 0x34), so a full
                // rebind refreshes the icon, the checkbox and the list.
                mDirtyFlags = 0x20L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 74 routes to setDetailState and id 3 to setViewModel; anything else returns false.
        if (74 == variableId) {
            setDetailState((InsuranceListViewModel) variable);
        }
        else if (3 == variableId) {
            setViewModel((InsuranceAgreementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable InsuranceAgreementViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 lies in masks 0x32 and 0x34 but not in 0x29. A new view model therefore
            // rebinds the checkbox and list but does not reload the icon.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setDetailState(@Nullable InsuranceListViewModel DetailState) {
        this.mDetailState = DetailState;
        synchronized(this) {
            // Bit 0x8 lies only in the icon mask 0x29, so a new detail state reloads just the
            // icon.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These slot numbers match the first argument of each updateLiveDataRegistration call: 0
        // for the selected item, 1 for checked, 2 for the agreement list.
        switch (localFieldId) {
            case 0 :
                return onChangeInsuranceItem((LiveData) object, fieldId);
            case 1 :
                return onChangeChecked((LiveData) object, fieldId);
            case 2 :
                return onChangeItems((LiveData) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeInsuranceItem(LiveData LiveData, int fieldId) {
        // Each onChange method reacts only to field id 0, as reported by a LiveData observer, and
        // marks just its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                        mDirtyFlags |= 0x1L;
                        return true;
            }
        }
        return false;
    }

    public final boolean onChangeChecked(LiveData LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                        mDirtyFlags |= 0x2L;
                        return true;
            }
        }
        return false;
    }

    public final boolean onChangeItems(LiveData LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                        mDirtyFlags |= 0x4L;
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
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        InsuranceListViewModel detailState = this.mDetailState;
        InsuranceAgreementViewModel viewModel = this.mViewModel;
        // 0x29 covers the full rebind, detailState and insuranceItem. For example, dirtyFlags 0x1
        // after the selected item changes gives iconFlags 0x1, so only the icon is reloaded; 0x36
        // masks to zero and the checkbox and list are skipped.
        long iconFlags = dirtyFlags & 0x29L;
        boolean checked = false;
        List items = null;
        String iconUrl;

        if (iconFlags != 0) {
            InsuranceListViewModel.ItemsLiveDataProvider detailStateGetLiveDataProvider = null;
            if (detailState != null) {
                detailStateGetLiveDataProvider = detailState.getLiveDataProvider();
            }
            LiveData selectedItemLiveData = null;
            if (detailStateGetLiveDataProvider != null) {
                selectedItemLiveData = detailStateGetLiveDataProvider.getSelectedItemLiveData();
            }
            updateLiveDataRegistration(0, selectedItemLiveData);
            // A missing provider, source, value or item leaves iconUrl null, and loadImage is
            // still called with that null.
            InsuranceItem.Entity selectedItem = null;
            if (selectedItemLiveData != null) {
                selectedItem = (InsuranceItem.Entity) selectedItemLiveData.getValue();
            }
            if (selectedItem != null) {
                iconUrl = selectedItem.getIcon();
            } else {
                iconUrl = null;
            }
        } else {
            iconUrl = null;
        }
        // 0x36 is the union of the checkbox mask 0x32 and the list mask 0x34, so the provider is
        // fetched once when either needs it.
        if ((dirtyFlags & 0x36L) != 0) {
            InsuranceAgreementViewModel.LiveDataProvider viewModelGetLiveDataProvider = null;
            if (viewModel != null) {
                viewModelGetLiveDataProvider = viewModel.getLiveDataProvider();
            }
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData checkedSource = null;
                if (viewModelGetLiveDataProvider != null) {
                    checkedSource = viewModelGetLiveDataProvider.agreementCheckedSource();
                }
                // Re-registered even when null, so a replaced or cleared view model stops
                // triggering rebinds through slot 1.
                updateLiveDataRegistration(1, checkedSource);
                // safeUnbox turns a null source or unset value into false, so the checkbox stays
                // unchecked until the LiveData holds true.
                checked = safeUnbox(checkedSource != null ? (Boolean) checkedSource.getValue() : null);
            }
            // 0x34 covers items (0x4), viewModel and the full rebind; a change to checked alone
            // (0x2) does not rebind the list.
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData agreementListSource = null;
                if (viewModelGetLiveDataProvider != null) {
                    agreementListSource = viewModelGetLiveDataProvider.agreementListSource();
                }
                updateLiveDataRegistration(2, agreementListSource);
                if (agreementListSource != null) {
                    items = (List) agreementListSource.getValue();
                }
            }
        }
        // Views are written only after all values are read, and each write uses the same mask as
        // the read that produced its value.
        if ((dirtyFlags & 0x32L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, checked);
        }
        if (iconFlags != 0) {
            FamilyBindingAdapters.loadImage(this.iconView, iconUrl);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            InsuranceBindingsKt.bindSimpleList(this.recyclerView, items);
        }
    }

    /* flag mapping
        flag 0 (0x1L): insuranceItem
        flag 1 (0x2L): checked
        flag 2 (0x4L): items
        flag 3 (0x8L): detailState
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
