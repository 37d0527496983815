/*
 * Binds a profile layout made of two tagged constraint layouts and seven views found by id, one of
 * which is wrapped as a ConfirmDialogBinding header. No variables or LiveData are bound, so the
 * dirty-flag cycle runs only once after construction: invalidateAll sets the single flag and
 * executeBindings clears it.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import app.di.ResourceIds;

public class ProfileBinding extends ProfileScrollBinding {
    @Nullable
    public static final IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These ids map to slots 2 to 8; slots 0 and 1 are the root and content layouts found by
        // their tags.
        sViewsWithIds.put(ResourceIds.profileHeader, 2);
        sViewsWithIds.put(ResourceIds.profileScrollView, 3);
        sViewsWithIds.put(ResourceIds.profileFooterText, 4);
        sViewsWithIds.put(ResourceIds.profileSubtitleText, 5);
        sViewsWithIds.put(ResourceIds.profileContainer, 6);
        sViewsWithIds.put(ResourceIds.profileImage, 7);
        sViewsWithIds.put(ResourceIds.profileTitleText, 8);
    }

    public final ConstraintLayout rootLayout;

    public final ConstraintLayout contentLayout;

    public long mDirtyFlags = -1L;

    public ProfileBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots, indices 0 to 8, cast by position in the other constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public ProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , bindings[2] != null ? ConfirmDialogBinding.bind((View) bindings[2]) : null, (TextView) bindings[8]
                , (NestedScrollView) bindings[3], (ImageView) bindings[7]
                , (ConstraintLayout) bindings[6], (TextView) bindings[5]
                , (TextView) bindings[4]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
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
            // No expressions exist, so the pass only clears the flag.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
