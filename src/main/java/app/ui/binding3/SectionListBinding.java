/*
 * Binds a document list screen: a RecyclerView filled by DocumentListBinder.bindPaperList with the
 * current item list from a DocumentViewModel and a DocumentListListener. The items LiveData from
 * the view model's sources is observed as field 0. Value changes, listener changes, view-model
 * changes and full refreshes each set a bit (0x1, 0x2, 0x4, 0x8) and request a rebind.
 * executeBindings reacts to any bit by re-reading the list and calling the binder.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.document.viewmodel.DocumentViewModel;
import binding2.DocumentListBinder;
import documentlist.DocumentListListener;

import java.util.List;

public class SectionListBinding extends SectionListBindingBase {

    public static final IncludedLayouts sIncludes = null;
    /**
     * Null because no views are looked up by ID; the two slots hold the root and the list.
     */
    public static final SparseIntArray sViewsWithIds = null;

    public final ConstraintLayout rootLayout;

    public long dirtyFlags = 0xFFFFFFFFFFFFFFFFL;

    public SectionListBinding(DataBindingComponent bindingComponent, View root) {

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public SectionListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the items LiveData registered in slot 0.
        super(bindingComponent, root, 1
                , (RecyclerView) bindings[1]
        );

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.list.setTag(null);

        setRootTag(root);

        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves only 0x8, which lies within the 0xf mask, so the list is bound on the
                // first pass.
                dirtyFlags = 0x8L;
        }
        requestRebind();

    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // ID 61 sets the listener and ID 82 the view model; any other ID returns false.
        if (61 == variableId) {
            setListener((DocumentListListener) variable);
        }
        else if (82 == variableId) {
            setViewModel((DocumentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListener(DocumentListListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    @Override
    public void setViewModel(DocumentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItems((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeItems(androidx.lifecycle.LiveData Items, int fieldId) {
        // Only field ID 0 counts as a change to the items.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock so changes made during the pass are kept for
        // the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        List viewModelItemsValue = null;
        DocumentListListener listener = mListener;
        DocumentViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData viewModelItems = null;
        DocumentViewModel.LiveDataSources viewModelGetSources = null;


        // Every bit is in 0xf, so even a listener-only change re-reads the items and calls the
        // binder again with the new listener.
        if ((dirtyFlags & 0xfL) != 0) {



                if (viewModel != null) {
                    // read viewModel.getSources()
                    viewModelGetSources = viewModel.getSources();
                }


                if (viewModelGetSources != null) {
                    // read viewModel.getSources().getItems()
                    viewModelItems = viewModelGetSources.getItems();
                }
                // Registering again each pass moves observation to the current items LiveData;
                // null clears the slot.
                updateLiveDataRegistration(0, viewModelItems);


                if (viewModelItems != null) {
                    // read viewModel.getSources().getItems().getValue()
                    viewModelItemsValue = (List) viewModelItems.getValue();
                }
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // viewModelItemsValue is null when the view model, its sources, the LiveData or its
            // value is absent, and the binder receives that null.
            DocumentListBinder.bindPaperList(this.list, viewModelItemsValue, listener);
        }
    }
}
