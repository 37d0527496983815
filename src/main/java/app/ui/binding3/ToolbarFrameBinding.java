/*
 * Concrete ToolbarBinding for a layout with a Toolbar, a FrameLayout container and a root
 * LinearLayout. It has no variables, so after construction it tracks only one full-invalidate bit,
 * which executeBindings clears without touching any view.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.component.Toolbar;

public class ToolbarFrameBinding extends ToolbarBinding {

    @Nullable public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable public static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // Slot 1 is the toolbar and slot 2 the container; slot 0 is the root.
        VIEWS_WITH_IDS.put(com.valdevio.dallalia.R.id.frame_toolbar, 1);
        VIEWS_WITH_IDS.put(com.valdevio.dallalia.R.id.container, 2);
    }
    // views
    @NonNull public final LinearLayout contentLayout;

    public ToolbarFrameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    public ToolbarFrameBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Passes the container before the toolbar, following the parent's parameter order rather
        // than slot order.
        super(bindingComponent, root, 0,
                (FrameLayout) bindings[2],
                (Toolbar) bindings[1]);
        this.contentLayout = (LinearLayout) bindings[0];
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
        // Reports every id as set without storing anything, since this binding has no variable
        // fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flags is the only work, so hasPendingBindings returns false after one pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
