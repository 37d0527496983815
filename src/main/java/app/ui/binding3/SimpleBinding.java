/*
 * Concrete PanelBinding for the panel layout. The view-array constructor hands slots 4, 3, 2 and 1
 * to the title, subtitle, detail and footer fields and keeps slot 0 as the ConstraintLayout root.
 * With no variables or observed fields, the only state is mDirtyFlags: invalidateAll sets it to 1,
 * executeBindings resets it to 0 and hasPendingBindings reads it, each under the instance lock.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.di.ResourceIds;
import w2.ViewDataBinding;

public class SimpleBinding extends PanelBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ConstraintLayout root;
    public long mDirtyFlags;

    static {
        // Slot numbers here must match the casts in the constructor; for example, panelTitle goes
        // to slot 4, which becomes titleView.
        sViewsWithIds.put(ResourceIds.panelFooter, 1);
        sViewsWithIds.put(ResourceIds.panelDetail, 2);
        sViewsWithIds.put(ResourceIds.panelSubtitle, 3);
        sViewsWithIds.put(ResourceIds.panelTitle, 4);
    }

    public SimpleBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public SimpleBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        super(bindingComponent, view, 0, (TextView)array[4], (TextView)array[3], (TextView)array[2], (TextView)array[1]);
        // Any nonzero value means bindings are pending. invalidateAll below overwrites this value
        // with 1 and asks for a rebind.
        this.mDirtyFlags = -1L;
        (this.root = (ConstraintLayout)array[0]).setTag((Object)null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
