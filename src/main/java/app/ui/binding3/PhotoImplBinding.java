/*
 * Binds a photo layout whose root and PhotoView carry no binding expressions, so it only maps the
 * two views and runs an empty binding cycle. The constructor's invalidateAll sets one flag, and
 * executeBindings just clears it. With no variables or observed LiveData, nothing sets a flag
 * again except another invalidateAll.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.di.ResourceIds;

import uk.co.senab.photoview.PhotoView;

public class PhotoImplBinding extends PhotoBinding {
    @Nullable
    public static final IncludedLayouts sIncludes = null;

    /**
     * The PhotoView is found by id in slot 1; slot 0 holds the tagged root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.photoView, 1);
    }

    public final ConstraintLayout rootLayout;

    public long mDirtyFlags = -1L;

    public PhotoImplBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots, indices 0 and 1, cast by position in the other constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public PhotoImplBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no LiveData or observable is watched.
        super(bindingComponent, root, 0
                , (PhotoView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing to bind, so clearing the flag is the whole pass and hasPendingBindings then
            // reports false.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
