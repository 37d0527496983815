/*
 * Binds a dialog footer layout whose child views are found through viewIndexes and handed to
 * DialogButtonsBinding as two buttons, a guideline and two labels. The binding declares no
 * variables and observes no fields, so its only state is dirtyFlags. invalidateAll sets bit 0x1,
 * hasPendingBindings reports true while any bit is set, and executeBindings just clears the word.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.valdevio.dallalia.core_design.component.DDSButton;

import databinding.ViewDataBinding;
import app.di.ResourceIds;

public class ButtonsFooterBinding extends DialogButtonsBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps each child view id to its slot in the bindings array; slot 0 is the root
     * ConstraintLayout, so the 6 passed below covers slots 0 to 5.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public final ConstraintLayout rootLayout;
    public long dirtyFlags;

    static {
        viewIndexes.put(ResourceIds.second_label, 1);
        viewIndexes.put(ResourceIds.first_label, 2);
        viewIndexes.put(ResourceIds.guideline, 3);
        viewIndexes.put(ResourceIds.negative_button, 4);
        viewIndexes.put(ResourceIds.positive_button, 5);
    }

    public ButtonsFooterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.z(bindingComponent, root, 6, INCLUDES, viewIndexes));
    }

    public ButtonsFooterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers follow viewIndexes and must line up with the superclass parameter order:
        // positive_button is slot 5 and becomes positiveButton, and first_label is slot 2 and
        // becomes firstLabel.
        super(bindingComponent, root, 0, (DDSButton) bindings[5], (DDSButton) bindings[4], (Guideline) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
        dirtyFlags = -1;
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        K(root);
        // Replaces the -1 set above with 0x1, so exactly one pending bit remains until
        // executeBindings runs.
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
