/*
 * Binds the rounded-buttons layout by wiring views to fields; it binds no variables. The
 * constructor maps five slots, hands four to the superclass and keeps the ConstraintLayout root.
 * The dirty-flag methods only track whether a first bind is pending, and executeBindings just
 * clears that flag.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.di.ResourceIds;
import com.valdevio.dallalia.component.RoundedButton;
import databinding.ViewDataBinding;

public class RoundedButtonsItemBinding extends RoundedButtonsBinding {


    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the message, title, positive and negative view ids to slots 1 to 4; slot 0 holds the
     * tagged root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.dialogMessageText, 1);
        sViewsWithIds.put(ResourceIds.dialogTitleText, 2);
        sViewsWithIds.put(ResourceIds.positiveButton, 3);
        sViewsWithIds.put(ResourceIds.negativeButton, 4);
    }

    public final
    ConstraintLayout rootLayout;

    /**
     * -1 marks everything pending until the constructor's invalidateAll sets it to 1.
     */
    public long mDirtyFlags = -1;

    public RoundedButtonsItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public RoundedButtonsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3 and 4 become the positive and negative buttons, and slots 2 and 1 the title and
        // message, matching the ids registered in sViewsWithIds.
        super(bindingComponent, root, 0,

                (RoundedButton) bindings[3],
                (RoundedButton) bindings[4],
                (TextView) bindings[2],
                (TextView) bindings[1]
        );

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returns true for every id and stores nothing.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No views depend on variables, so a bind only clears the flag, which makes
            // hasPendingBindings return false.
            mDirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings report true until executeBindings resets
            // it.
            mDirtyFlags = 1;
        }

        requestRebind();
    }
}
