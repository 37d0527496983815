/*
 * Concrete binding for a layout whose root is a ConstraintLayout holding one id-only text view,
 * with a single family variable. setVariable routes id 14 to setFamily, which only stores the
 * value. It sets no dirty bit, and executeBindings just clears dirtyFlags, so the family never
 * reaches a view from this class. Pending-binding state therefore only tracks invalidateAll.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.domain.entity.family.Family;

import app.R;

public class FamilyItemBinding3 extends FamilyItemBinding2 {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;
    public final ConstraintLayout root;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Slot 1 of the bindings array is filled by this id lookup, and slot 0 is the root.
        sparseIntArray.put(R.id.textName, 1);
    }

    public FamilyItemBinding3(DataBindingComponent bindingComponent, View root2) {
        this(bindingComponent, root2, ViewDataBinding.mapBindings(bindingComponent, root2, 2, includes, viewsWithIds));
    }

    public FamilyItemBinding3(DataBindingComponent localBindingComponent, View root2, Object[] bindings) {
        super(localBindingComponent, root2, 0, (TextView) bindings[1]);
        // -1 marks everything dirty for the brief span before invalidateAll replaces it with 2.
        this.dirtyFlags = -1;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.root = constraintLayout;
        constraintLayout.setTag((Object) null);
        setRootTag(root2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, reporting the variable as unknown to this layout.
        if (14 != variableId) {
            return false;
        }
        setFamily((Family) variable);
        return true;
    }

    public void setFamily(Family family2) {
        this.family = family2;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
