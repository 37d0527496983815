/*
 * Binds a dialog layout with two guidelines, a title, a message, an icon and two buttons, passing
 * the located views up to ActionDialogBinding. It has no variables and observes no fields, so its
 * only dirty bit is the invalidate bit 0x1. executeBindings just clears that bit without touching
 * any view. hasPendingBindings reports true until that happens.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.valdevio.dallalia.core_design.component.DDSButton;

import app.di.ResourceIds;

import databinding.ViewDataBinding;

public class ButtonGuidelineBinding extends ActionDialogBinding {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout id to its slot in the bindings array. Slot 0 is kept for the root
        // layout, so the array needs 8 entries, 0 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.right_guideline, 1);
        sViewsWithIds.put(ResourceIds.left_guideline, 2);
        sViewsWithIds.put(ResourceIds.dialog_title, 3);
        sViewsWithIds.put(ResourceIds.dialog_message, 4);
        sViewsWithIds.put(ResourceIds.dialog_icon, 5);
        sViewsWithIds.put(ResourceIds.btn_renew, 6);
        sViewsWithIds.put(ResourceIds.btn_update, 7);
    }

    public final ConstraintLayout rootLayout;

    public ButtonGuidelineBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an 8-slot array from the root using the id table above. The
        // three-argument constructor then casts each slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ButtonGuidelineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order must match the id table: 6 and 7 are the buttons, 2 then 1 are the left
        // and right guidelines, 5 is the icon, 4 the message and 3 the title. A mismatch fails
        // with a ClassCastException.
        super(bindingComponent, root, 0
            , (DDSButton) bindings[6]
            , (DDSButton) bindings[7]
            , (Guideline) bindings[2]
            , (Guideline) bindings[1]
            , (ImageView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with the invalidate bit, so the
        // first rebind pass runs.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts as all ones because field initializers run after the super constructor; the
     * constructor body then sets 0x1. Every read and write in this class holds synchronized(this).
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
