/*
 * Binds a list screen whose nine slots hold the root layout at index 0 and the views listed in
 * sViewsWithIds at indexes 1 to 8. A FamilyViewModel can be set as the presenter, but no view here
 * reads it. After construction, only invalidateAll sets a dirty bit (0x2), and executeBindings
 * only clears the flags.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.di.ResourceIds;
import app.family.FamilyViewModel;

import com.valdevio.dallalia.component.Toolbar;

public class ListScreenBinding2 extends ListScreenBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.listToolbar, 1);
        sViewsWithIds.put(ResourceIds.listScrollView, 2);
        sViewsWithIds.put(ResourceIds.listRecyclerView3, 3);
        sViewsWithIds.put(ResourceIds.listRecyclerView4, 4);
        sViewsWithIds.put(ResourceIds.listGuideline5, 5);
        sViewsWithIds.put(ResourceIds.listSpace, 6);
        sViewsWithIds.put(ResourceIds.listGuideline7, 7);
        sViewsWithIds.put(ResourceIds.listImage, 8);
    }
    public final ConstraintLayout rootLayout;
    public long mDirtyFlags = 0xffffffffffffffffL;

    public ListScreenBinding2(DataBindingComponent bindingComponent, View root_) {
        // Allocates nine slots, indexes 0 to 8; indexes 1 to 8 are found through sViewsWithIds and
        // index 0 is the root.
        this(bindingComponent, root_, mapBindings(bindingComponent, root_, 9, sIncludes, sViewsWithIds));
    }

    public ListScreenBinding2(DataBindingComponent bindingComponent, View root_,
                              Object[] bindings) {
        // The local field count is 0 because nothing in this binding is observed for changes.
        super(bindingComponent, root_, 0,
            (Space) bindings[6],
            (Guideline) bindings[7],
            (Guideline) bindings[5],
            (ImageView) bindings[8],
            (RecyclerView) bindings[4],
            (RecyclerView) bindings[3],
            (NestedScrollView) bindings[2],
            (Toolbar) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Id 84 sets the presenter here; any other id returns false and changes nothing.
        if (84 == variableId) {
            setPresenter((FamilyViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable FamilyViewModel Presenter) {
        // Only stores the value; unlike the other setters in these bindings, it marks no dirty
        // bit, notifies no property and requests no rebind.
        this.presenter = Presenter;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Only snapshots and clears the flags under the lock, so after a pass hasPendingBindings
     * returns false and no view has changed.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
