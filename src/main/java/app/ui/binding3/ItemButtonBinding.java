/*
 * Concrete binding for an item layout that only locates its views and binds no data. With no
 * variables and no observed fields, executeBindings just clears the dirty flag. mapBindings builds
 * a 12-slot array with the root at index 0 and eleven id-mapped views at 1–11, and the constructor
 * passes these views to the superclass in that class's parameter order.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.component.RoundedButton;

import app.feature.assets.R;

public class ItemButtonBinding extends PaymentDetailBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each resource id to its slot in the bindings array; mapBindings puts the child with
        // that id into the slot. For example, button_action lands at index 11 and reaches the
        // superclass as a RoundedButton.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.text_list_account, 1);
        sViewsWithIds.put(R.id.layout_progress, 2);
        sViewsWithIds.put(R.id.tv_count, 3);
        sViewsWithIds.put(R.id.view_image_badge, 4);
        sViewsWithIds.put(R.id.view_image_del, 5);
        sViewsWithIds.put(R.id.view_status_image, 6);
        sViewsWithIds.put(R.id.view_verified_card_account, 7);
        sViewsWithIds.put(R.id.view_unverified, 8);
        sViewsWithIds.put(R.id.text_verified, 9);
        sViewsWithIds.put(R.id.text_label, 10);
        sViewsWithIds.put(R.id.button_action, 11);
    }

    public long dirtyFlags = -1L;
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemButtonBinding(DataBindingComponent bindingComponent, View root) {
        // 12 slots: the root plus the eleven ids in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    public ItemButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not array order; index 4
        // (view_image_badge) comes first. Moving an argument changes which view each superclass
        // field holds, and a view of the wrong type throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (RoundedButton) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[8]
            , (TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so nothing is observed and no change is ever worth a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return true;
    }

    @Override
    public void executeBindings() {
        // There is nothing to write to the views; clearing the flag is what makes
        // hasPendingBindings return false afterwards.
        synchronized (this) {
            dirtyFlags = 0L;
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
