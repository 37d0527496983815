/*
 * Binds a layout of three text views that has no variables and no observable sources. The
 * constructor maps the views and requests an initial rebind, and executeBindings only resets the
 * dirty flag to 0.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.di.ResourceIds;

public class TripleTextBinding2 extends SummaryBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the three text view ids to slots 1 to 3 of the 4-slot bindings array; slot 0 is the
     * root.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    public final ConstraintLayout rootLayout;
    public long dirtyFlags;

    static {
        viewIdIndex.put(ResourceIds.tv_adverse_drug_none, 1);
        viewIdIndex.put(ResourceIds.tv_other_medication, 2);
        viewIdIndex.put(ResourceIds.tv_other_medication_none, 3);
    }

    public TripleTextBinding2(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, includes, viewIdIndex));
    }

    public TripleTextBinding2(DataBindingComponent component, View root, Object[] bindings) {
        // The superclass receives slot 1, then slot 3, then slot 2, so its argument order differs
        // from the id order above.
        super(component, root, 0, (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Returns true for any variable id while storing nothing.
     */
    @Override
    public boolean setVariable(int variableIndex, Object value) {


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
            return dirtyFlags != 0;
        }
    }

    /**
     * Sets the flag to 1 and requests a rebind; executeBindings then resets it, after which
     * hasPendingBindings returns false.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
