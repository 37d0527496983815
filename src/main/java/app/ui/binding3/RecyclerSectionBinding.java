/*
 * Binds an InsuranceListViewModel's item list and an InsuranceItemClickListener to a RecyclerView.
 * Each setter stores its variable, marks its dirty bit and requests a rebind. executeBindings
 * follows detailState to its items LiveData, registers that LiveData as observed field 0, and
 * passes its current value with the listener to InsuranceBindingsKt.bindInsuranceItems. When the
 * observed LiveData changes, onFieldChange marks bit 0x1, which starts another pass over the same
 * path.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.claim.InsuranceListViewModel;
import app.ui.adapter.InsuranceBindingsKt;
import app.ui.adapter.InsuranceItemClickListener;

import java.util.List;

public class RecyclerSectionBinding extends ItemBinding {

    @Nullable public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable public static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // The view with id item_list takes slot 2; slots 0 and 1 hold the root and the
        // RecyclerView.
        VIEWS_WITH_IDS.put(com.valdevio.dallalia.R.id.item_list, 2);
    }
    // views
    @NonNull public final ConstraintLayout mboundView0;
    @NonNull public final RecyclerView mboundView1;

    public RecyclerSectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    public RecyclerSectionBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Declares one observed field, slot 0, for the items LiveData, and hands the item_list
        // view to the parent constructor cast as a TextView.
        super(bindingComponent, root, 1
            , (TextView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // Ids 55 and 33 must match the ids these setters pass to notifyPropertyChanged; any other
        // id returns false.
        if (55 == variableId) {
            setListener((InsuranceItemClickListener) variable);
        }
        else if (33 == variableId) {
            setDetailState((InsuranceListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDetailState(@Nullable InsuranceListViewModel DetailState) {
        this.mDetailState = DetailState;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable InsuranceItemClickListener ItemState) {
        this.mListener = ItemState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((LiveData) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeData(LiveData Data, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the data bit; any other id reports no change.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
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
        InsuranceItemClickListener itemState = this.mListener;
        InsuranceListViewModel detailState = this.mDetailState;
        // detailState.getLiveDataProvider()
        InsuranceListViewModel.ItemsLiveDataProvider detailStateLiveDataProvider = null;
        // detailStateLiveDataProvider.getItemsLiveData()
        LiveData detailStateLiveDataProviderItemsLiveData = null;
        // detailStateLiveDataProviderItemsLiveData.getValue()
        List detailStateLiveDataProviderItemsLiveDataGetValue = null;

        // Mask 0xf covers all four bits, so every change, even a new listener alone, redoes the
        // whole lookup chain.
        if ((dirtyFlags & 0xfL) != 0) {
            if (detailState != null) {
                detailStateLiveDataProvider = detailState.getLiveDataProvider();
            }
            if (detailStateLiveDataProvider != null) {
                detailStateLiveDataProviderItemsLiveData = detailStateLiveDataProvider.getItemsLiveData();
            }
            // Registration runs even when the LiveData is null, which drops the observer on the
            // previous LiveData. For example, setting detailState to null clears the watch, and a
            // null list is passed below.
            updateLiveDataRegistration(0, detailStateLiveDataProviderItemsLiveData);
            if (detailStateLiveDataProviderItemsLiveData != null) {
                // Read after registering, so the value bound now and later change notifications
                // come from the same LiveData.
                detailStateLiveDataProviderItemsLiveDataGetValue = (List) detailStateLiveDataProviderItemsLiveData.getValue();
            }
        }
        if ((dirtyFlags & 0xfL) != 0) {
                InsuranceBindingsKt.bindInsuranceItems(this.mboundView1, detailStateLiveDataProviderItemsLiveDataGetValue, itemState);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): itemState
        flag 2 (0x4L): detailState
        flag 3 (0x8L): null
    flag mapping end*/
}
