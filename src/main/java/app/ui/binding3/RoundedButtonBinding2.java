/*
 * Binds a layout whose only mapped child is a rounded button. The static table assigns that button
 * slot 1, and the constructor hands it to RoundedButtonBinding and keeps the slot 0
 * ConstraintLayout. With no variables or observed fields, the binding pass only clears the dirty
 * flag that invalidateAll sets.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.di.ResourceIds;
import com.valdevio.dallalia.component.RoundedButton;

public class RoundedButtonBinding2 extends RoundedButtonBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final ConstraintLayout mboundView0;
    public long mDirtyFlags;

    static {
        // This id-to-slot entry lets mapBindings place the button at bindings[1] by its view id;
        // the slot count of 2 passed below must stay above the highest slot.
        sViewsWithIds.put(ResourceIds.roundedButton, 1);
    }

    public RoundedButtonBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    public RoundedButtonBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {

        // A localFieldCount of 0 means no observable fields are tracked.
        super(bindingComponent, view, 0, (RoundedButton) bindings[1]);
        this.mDirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id returns true and is ignored.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
