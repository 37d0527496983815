/*
 * Binds a scroll layout holding an image and a text view inside a NestedScrollView; it declares no
 * variables and observes no fields. The views come from the slots named in viewIndexes. dirtyFlags
 * only records whether the single refresh bit set by invalidateAll has been consumed by
 * executeBindings.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import databinding.ViewDataBinding;
import app.di.ResourceIds;

public class ScrollContentBinding3 extends ScrollContentBinding2 {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Slot 0 is the root ConstraintLayout and the ids map to slots 1 to 3, which is why 4 slots
     * are collected.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public final ConstraintLayout rootLayout;
    public long dirtyFlags;

    static {
        viewIndexes.put(ResourceIds.scroll_view, 1);
        viewIndexes.put(ResourceIds.scroll_image, 2);
        viewIndexes.put(ResourceIds.scroll_text, 3);
    }

    public ScrollContentBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.z(bindingComponent, root, 4, INCLUDES, viewIndexes));
    }

    public ScrollContentBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the ImageView, slot 1 the NestedScrollView and slot 3 the TextView, in the
        // order the superclass constructor expects.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (NestedScrollView) bindings[1], (TextView) bindings[3]);
        dirtyFlags = -1;
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the -1 with 0x1 and calls requestRebind, so one pending bit exists after
        // construction.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int index, Object object, int localFieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
