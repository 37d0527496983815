/*
 * Binds a list screen that has a dismiss image. InsuranceBindingsKt.bindFamilyEntities fills the
 * RecyclerView from the list held in the family view model's dialog-provider LiveData. A click on
 * the image calls the item listener's dismiss. Each of the three variable setters sets its own
 * dirty bit. The LiveData is observed as local field 0, and its changes set bit 0x1.
 * executeBindings snapshots and clears the mask, walks listViewModel to the LiveData, registers it
 * and rebinds the list.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.ui.adapter.InsuranceBindingsKt;
import callback.ClickHandler;
import app.claim.InsuranceVerifyViewModel;
import databinding.ViewDataBinding;
import app.family.FamilyViewModel;
import app.di.ResourceIds;

import java.util.List;

public class RecyclerDismissBinding extends ListBinding implements ClickHandler.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 3 and 4 are found by resource id and handed to the superclass as the header
        // RelativeLayout and the title TextView.
        sViewsWithIds.put(ResourceIds.headerLayout, 3);
        sViewsWithIds.put(ResourceIds.titleText, 4);
    }

    public final ConstraintLayout rootLayout;

    public final ImageView imageView;

    public final View.OnClickListener clickCallback;
    /**
     * Bits: 0x1 LiveData changed, 0x2 item view model, 0x4 section listener, 0x8 list view model,
     * 0x10 full invalidation; the constructor replaces -1 with 0x10.
     */
    public long mDirtyFlags = -1L;

    public RecyclerDismissBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public RecyclerDismissBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, which reserves the observed slot used for the LiveData
        // in executeBindings.
        super(bindingComponent, root, 1,
                (androidx.recyclerview.widget.RecyclerView) bindings[2],
                (android.widget.RelativeLayout) bindings[3],
                (android.widget.TextView) bindings[4]);
        rootLayout = (ConstraintLayout)bindings[0];
        rootLayout.setTag(null);
        imageView = (ImageView)bindings[1];
        imageView.setTag(null);
        recyclerView.setTag(null);
        setRootTag(root);
        this.clickCallback = new ClickHandler(this,1);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only case handled; any other local field id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeData((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 9, 56 and 82 map to the item view model, the section listener and the list view
        // model; unknown ids return false.
        if (9 == variableId) {
            setItemViewModel((InsuranceVerifyViewModel) variable);
        }
        else if (56 == variableId) {
            setSectionViewModel((app.ui.adapter.FamilyClickListener) variable);
        }
        else if (82 == variableId) {
            setListViewModel((FamilyViewModel) variable);
        }
        else {
            variableSet = false;
            return variableSet;
        }
        return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable InsuranceVerifyViewModel itemViewModel) {
        this.itemViewModel = itemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setSectionViewModel(@Nullable app.ui.adapter.FamilyClickListener sectionViewModel) {
        this.sectionViewModel = sectionViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    @Override
    public void setListViewModel(@Nullable FamilyViewModel listViewModel) {
        this.listViewModel = listViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    public final boolean onChangeData(androidx.lifecycle.LiveData Data, int fieldId) {
        // Field id 0 is a change to the LiveData's value; returning true reports it as relevant,
        // and other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The list view model is read at click time, so a click before it is set, or when it has
        // no item listener, does nothing.
        FamilyViewModel listener = listViewModel;
        if (listener != null) {
            FamilyViewModel.ItemListener infoIdViewModel = listener.getItemListener();
            if (infoIdViewModel != null) {
                infoIdViewModel.dismiss();
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InsuranceVerifyViewModel itemViewModel = this.itemViewModel;
        app.ui.adapter.FamilyClickListener sectionViewModel = this.sectionViewModel;
        FamilyViewModel listViewModel = this.listViewModel;

        List androidxDatabindingViewDataBindingSafeUnboxListViewModelDialogProviderFamilyLiveDataGetValue = null;
        FamilyViewModel.DialogProvider listViewModelDialogProvider = null;
        androidx.lifecycle.LiveData listViewModelDialogProviderFamilyLiveData = null;

        // Mask 0x1f covers all five bits, so any variable change, LiveData update or full
        // invalidation recomputes the list; for example, setSectionViewModel sets 0x4, and 0x4 &
        // 0x1f is non-zero.
        if ((dirtyFlags & 0x1fL) != 0) {



                if (listViewModel != null) {
                    // read listViewModel.dialogProvider
                    listViewModelDialogProvider = listViewModel.getDialogProvider();
                }


                if (listViewModelDialogProvider != null) {
                    // read listViewModel.dialogProvider.familyLiveData
                    listViewModelDialogProviderFamilyLiveData = listViewModelDialogProvider.getFamilyLiveData();
                }
            // Called with whatever was found, including null, so the observed slot follows the
            // current view model and provider.
            updateLiveDataRegistration(0, listViewModelDialogProviderFamilyLiveData);


            // A null LiveData leaves the list null, and that null is still passed to
            // bindFamilyEntities.
            if (listViewModelDialogProviderFamilyLiveData != null) {
                // read listViewModel.dialogProvider.familyLiveData.getValue()
                androidxDatabindingViewDataBindingSafeUnboxListViewModelDialogProviderFamilyLiveDataGetValue = (List) listViewModelDialogProviderFamilyLiveData.getValue();
            }
        }
        // The image listener is attached only on a full invalidation, since onClick looks up the
        // view model itself.
        if ((dirtyFlags & 0x10L) != 0) {

            this.imageView.setOnClickListener(clickCallback);
        }
        if ((dirtyFlags & 0x1fL) != 0) {

            // Receives the section listener and item view model along with the list, so a change
            // to either of them re-runs the list binding.
            InsuranceBindingsKt.bindFamilyEntities(this.recyclerView, androidxDatabindingViewDataBindingSafeUnboxListViewModelDialogProviderFamilyLiveDataGetValue, sectionViewModel, itemViewModel);
        }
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
}
