/*
 * Concrete data binding for a dialog button layout without variables. mapBindings fills a six-slot
 * array from the root: slot 0 is the root ConstraintLayout and slots 1 to 5 are the views keyed in
 * sViewsWithIds. The array constructor hands those views to DialogButtonsBinding2. The dirty state
 * is a single flag guarded by the instance lock. invalidateAll raises it to 1, and executeBindings
 * clears it without writing to any view.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import app.di.ResourceIds;

import com.valdevio.dallalia.core_design.component.DDSButton;

public class DialogButtonsBinding3 extends DialogButtonsBinding2 {
    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.id2131299002, 1);
        sViewsWithIds.put(ResourceIds.id2131299001, 2);
        sViewsWithIds.put(ResourceIds.id2131297832, 3);
        sViewsWithIds.put(ResourceIds.id2131296509, 4);
        sViewsWithIds.put(ResourceIds.id2131296533, 5);
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    public long mDirtyFlags = -1L;

    public DialogButtonsBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the slot count: the root plus five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public DialogButtonsBinding3(DataBindingComponent bindingComponent, View root, Object[] items) {
        // Slots are cast in an order unrelated to their numbers, e.g. slots 4 and 5 are the two
        // DDSButtons passed first. Changing sViewsWithIds needs matching casts here.
        super(bindingComponent, root, 0, (DDSButton) items[4], (DDSButton) items[5], (Guideline) items[3], (TextView) items[2], (TextView) items[1]);
        this.rootLayout = (ConstraintLayout) items[0];
        this.rootLayout.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id returns true though nothing is stored, since the layout declares no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }
}
