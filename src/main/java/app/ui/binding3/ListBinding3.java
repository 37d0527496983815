/*
 * Binds a list screen. A presenter and a bank list view model are set as variables.
 * executeBindings reaches a LiveData through the view model's display provider, takes its list and
 * hands it, with both variables, to bindAccidentSiteSelectList for the RecyclerView. Each setter
 * ORs its own dirty bit and requests a rebind. A change in the observed LiveData arrives at
 * onFieldChange as local field 0 and sets bit 0x1. The four bits are 0x1 items, 0x2 presenter, 0x4
 * view model and 0x8 full invalidate.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.claim.BankListViewModel;
import app.di.ResourceIds;
import app.ui.adapter.InsuranceBindingsKt;
import site.AccidentSiteSelectListener;

public class ListBinding3 extends FragmentListBinding {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The header layout and header icon are found by id and placed in slots 2 and 3 of the
        // four-slot array.
        sViewsWithIds.put(ResourceIds.listHeaderLayout, 2);
        sViewsWithIds.put(ResourceIds.listHeaderIcon, 3);
    }
    // views
    public final ConstraintLayout rootLayout;

    public ListBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ListBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observed-field slot that executeBindings
        // fills with the display provider's LiveData.
        super(bindingComponent, root, 1
            , (ImageView) bindings[3]
            , (RecyclerView) bindings[1]
            , (RelativeLayout) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 58 selects the presenter and id 82 the view model. Any other id changes nothing and
        // returns false.
        if (58 == variableId) {
            setPresenter((AccidentSiteSelectListener) variable);
        }
        else if (82 == variableId) {
            setViewModel((BankListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(AccidentSiteSelectListener Presenter) {
        // The presenter is kept in the inherited itemHandler field, which executeBindings reads
        // back as presenter.
        this.itemHandler = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Override
    public void setViewModel(BankListViewModel ViewModel) {
        // The view model is kept in dataHandler, which is the start of the chain that
        // executeBindings follows to the list LiveData.
        this.dataHandler = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registration, so any other local field id falls through to
                // false and no rebind is requested.
                return onChangeItems((LiveData) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeItems(LiveData value, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the items bit. Returning true tells the base class that a
            // rebind is needed.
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
        AccidentSiteSelectListener presenter = this.itemHandler;
        BankListViewModel viewModel = this.dataHandler;

        List itemsValue = null;
        BankListViewModel.DisplayProvider viewModelGetDisplayProvider = null;
        LiveData viewModelDisplayProviderItems = null;

        // Mask 0xf covers all four bits, so a change to any of them fetches the whole chain again.
        // For example, a presenter change (0x2) also reads the list again.
        if ((dirtyFlags & 0xfL) != 0) {



                    // Each link is null-checked. A null view model or provider leaves the LiveData
                    // null, and that null is still passed to the registration below.
                    if (viewModel != null) {
                        // read viewModel.displayProvider
                        viewModelGetDisplayProvider = viewModel.getDisplayProvider();
                    }


                    if (viewModelGetDisplayProvider != null) {
                        // read viewModel.displayProvider.items
                        viewModelDisplayProviderItems = viewModelGetDisplayProvider.getLiveDataProvider();
                    }
                    // Registering slot 0 with the current LiveData replaces the earlier
                    // observation, and registering null drops it. This way, a view model that has
                    // been replaced stops triggering this binding.
                    updateLiveDataRegistration(0, viewModelDisplayProviderItems);


                    if (viewModelDisplayProviderItems != null) {
                        // A LiveData that has never been set returns null here, and the list
                        // binder then receives a null list.
                        itemsValue = (List) viewModelDisplayProviderItems.getValue();
                    }
        }
        // batch finished
        if ((dirtyFlags & 0xfL) != 0) {

            // The view model is passed along with the list and presenter, and the update runs on
            // any pending bit, including a presenter-only change.
            InsuranceBindingsKt.bindAccidentSiteSelectList(this.recyclerView, itemsValue, presenter, viewModel);
        }
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
