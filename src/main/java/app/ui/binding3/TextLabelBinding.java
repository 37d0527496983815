/*
 * Binds a label layout whose only named view, label_text, goes to ItemTextBinding; it has no
 * variables and no observed fields. dirtyFlags holds just the refresh bit from invalidateAll,
 * which executeBindings clears and hasPendingBindings tests.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import databinding.ViewDataBinding;
import app.di.ResourceIds;

public class TextLabelBinding extends ItemTextBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public final ConstraintLayout rootLayout;
    public long dirtyFlags;

    static {
        // The label takes slot 1 after the root ConstraintLayout in slot 0, so 2 slots are
        // collected.
        viewIndexes.put(ResourceIds.label_text, 1);
    }

    public TextLabelBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.z(bindingComponent, root, 2, INCLUDES, viewIndexes));
    }

    public TextLabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 must be the TextView, or the cast throws ClassCastException.
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        dirtyFlags = -1;
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        K(root);
        // Overwrites the -1 with 0x1, leaving one pending bit until executeBindings runs.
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
        F();
    }
}
