/*
 * Shows a SymptomDetail's name in a TextView. setSymptomDetail stores the model and sets bit 0x1,
 * and invalidateAll sets bit 0x2. executeBindings takes and clears the flags, then writes the name
 * if either bit was set. No view is looked up by id; the root ConstraintLayout and the TextView
 * fill the only two slots.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomDetail;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import databinding.ViewDataBinding;

public class SymptomDetailBinding extends SymptomDetailItemBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Null because no view here is looked up by id; the 2 slots passed below hold the root layout
     * and the text view.
     */
    public static final SparseIntArray viewIndexes = null;
    public long dirtyFlags;

    public SymptomDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.z(bindingComponent, root, 2, INCLUDES, viewIndexes));
    }

    public SymptomDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (TextView) bindings[1]);
        dirtyFlags = -1;
        layout.setTag(null);
        textView.setTag(null);
        K(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int index, Object object, int localFieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // 41 is the only variable id accepted; every other id returns false.
        if (41 == variableId) {
            setSymptomDetail((SymptomDetail) value);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setSymptomDetail(SymptomDetail symptomDetail) {
        this.symptomDetail = symptomDetail;
        synchronized (this) {
            // 0x1 falls inside the mask 3 tested in executeBindings, so a new detail is picked up
            // on the next pass.
            dirtyFlags |= 0x1L;
        }
        d(41);
        super.F();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        String name = null;
        SymptomDetail symptomDetail = this.symptomDetail;

        // Mask 3 covers both bits. A new detail sets 0x1, and 1 & 3 = 1, so the name is reread;
        // invalidateAll sets 0x2, and 2 & 3 = 2, which also rereads it.
        if ((dirtyFlags & 3) != 0) {
            // With no detail the name stays null, and the TextView is given null.
            if (symptomDetail != null) {
                // Get property values
                name = symptomDetail.getName();
            }
        }

        // Do the binding operations on the required view
        if ((dirtyFlags & 3) != 0) {
            // Set TextView(s) values
            TextViewBindingAdapter.setText(textView, name);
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
            // Sets rather than ORs, so an earlier 0x1 is cleared; because 0x2 is in the same mask,
            // the stored detail is still rebound.
            dirtyFlags = 0x2L;
        }
        F();
    }
}
