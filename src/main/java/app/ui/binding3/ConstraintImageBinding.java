/*
 * Binds a constraint-layout root that has two images and two texts but carries no variables. The
 * static table maps four view ids to slots in the array that mapBindings fills, and slot 0 is the
 * root. Construction passes those slots to the superclass, clears the root tag and marks the
 * binding dirty. A rebind then only resets the dirty flag and updates no views.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.di.ResourceIds;

public class ConstraintImageBinding extends IconTextBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;
    public final ConstraintLayout root;

    static {
        // Slots 1 to 4 hold the views found by id, so mapBindings is given a size of 5 to leave
        // room for the root in slot 0.
        sViewsWithIds.put(ResourceIds.startIcon, 1);
        sViewsWithIds.put(ResourceIds.endIcon, 2);
        sViewsWithIds.put(ResourceIds.primaryText, 3);
        sViewsWithIds.put(ResourceIds.secondaryText, 4);
    }

    public ConstraintImageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public ConstraintImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so slot 4 (secondaryText) is passed
        // before slot 3 (primaryText).
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2], (TextView) bindings[4], (TextView) bindings[3]);
        this.root = (ConstraintLayout) bindings[0];
        // The root's layout tag is cleared once mapBindings has used it to locate the views.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and stores nothing, so every variable is reported as handled.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // The only effect is resetting the flag; no view is changed.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 1 is enough for hasPendingBindings to report true until executeBindings
            // runs.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
