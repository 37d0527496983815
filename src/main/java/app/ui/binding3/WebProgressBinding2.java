/*
 * Binds a ConstraintLayout layout holding a WebView and a ProgressBar without writing to either.
 * mapBindings fills 3 slots from the id table. The constructor hands slots 2 and 1 to the
 * superclass as the progress bar and the web view, tags the root and calls invalidateAll. The
 * flags only track whether a pass is pending: invalidateAll sets 0x1 and requests a rebind, and
 * executeBindings clears them.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.di.ResourceIds;

public class WebProgressBinding2 extends WebProgressBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    
    @NonNull
    public final ConstraintLayout container;
    

    /**
     * Any non-zero value counts as pending for hasPendingBindings; only executeBindings sets it
     * back to 0.
     */
    public long dirtyFlags = -1L;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ResourceIds.id2131299549, 1);
        viewsWithIds.put(ResourceIds.id2131298411, 2);
    }

    public WebProgressBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    public WebProgressBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 comes first because the superclass takes the ProgressBar before the WebView.
        super(bindingComponent, root, 0, (ProgressBar) bindings[2], (WebView) bindings[1]);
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
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as set while storing nothing.
        boolean variableSet = true;
        return variableSet;
    }

    

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clears the flags without reading them, since nothing is written to the views.
            dirtyFlags = 0;
        }

    }
}
