/*
 * Binds a ConstraintLayout layout to a LoginViewModel2 without writing any value into its views.
 * The static viewsWithIds table tells mapBindings which array slot each child with an id goes
 * into. The three-argument constructor then casts those slots into the superclass view fields,
 * tags the root and calls invalidateAll. Dirty flags are read and written under the instance lock:
 * invalidateAll sets them and requests a rebind, and executeBindings only clears them.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.core_design.component.CommonButton;

import app.di.ResourceIds;
import login.LoginViewModel2;

public class ActionBinding extends ScreenBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    
    @NonNull
    public final ConstraintLayout container;
    

    /**
     * Starts at -1, with all bits set, so hasPendingBindings reports true before the constructor's
     * invalidateAll replaces it with 0x2.
     */
    public long dirtyFlags = -1L;

    static {
        includes = null;
        // Maps each child view id to its index in the bindings array; slot 0 is the root, so the
        // ids fill slots 1 to 7.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ResourceIds.id2131298924, 1);
        viewsWithIds.put(ResourceIds.id2131297924, 2);
        viewsWithIds.put(ResourceIds.id2131296427, 3);
        viewsWithIds.put(ResourceIds.id2131298037, 4);
        viewsWithIds.put(ResourceIds.id2131298036, 5);
        viewsWithIds.put(ResourceIds.id2131298872, 6);
        viewsWithIds.put(ResourceIds.id2131298847, 7);
    }

    public ActionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array length: the root in slot 0 plus the seven ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    public ActionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order must match the superclass parameters; for example slot 3 is cast to
        // Barrier and slot 6 to CommonButton, so swapping slots throws ClassCastException at
        // inflation.
        super(bindingComponent, root, 0, (Barrier) bindings[3], (ImageView) bindings[2], (ImageView) bindings[5], (ImageView) bindings[4], (TextView) bindings[7], (CommonButton) bindings[6], (TextView) bindings[1]);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 82 is handled; any other id changes nothing and returns false.
        if (82 == variableId) {
            setCallback((LoginViewModel2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    

    public void setCallback(@Nullable LoginViewModel2 Callback) {
        // Only stores the model: no dirty bit is set and no rebind is requested.
        this.viewModel = Callback;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clears the flags without reading them, since there is nothing to evaluate.
            dirtyFlags = 0;
        }

    }
}
