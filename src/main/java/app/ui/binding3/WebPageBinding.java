/*
 * Concrete binding for a layout with a ConstraintLayout root holding a WebView and a ProgressBar,
 * both found by id and exposed through the superclass. It declares no variables or observed
 * fields. setVariable accepts any id without storing anything, onFieldChange reports no change,
 * and executeBindings only clears dirtyFlags. The views are therefore left entirely to the code
 * that uses the binding.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;

public class WebPageBinding extends WebViewBinding {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;
    public final ConstraintLayout root;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.webView, 1);
        viewsWithIds.put(R.id.progressBar, 2);
    }

    public WebPageBinding(DataBindingComponent bindingComponent, View root2) {
        // Three slots: 0 is the root, 1 the web view and 2 the progress bar.
        this(bindingComponent, root2, ViewDataBinding.mapBindings(bindingComponent, root2, 3, includes, viewsWithIds));
    }

    public WebPageBinding(DataBindingComponent localBindingComponent, View root2, Object[] bindings) {
        super(localBindingComponent, root2, 0, (ProgressBar) bindings[2], (WebView) bindings[1]);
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
            // Bit 1 is the only flag, and it just keeps hasPendingBindings true until the next
            // executeBindings.
            this.dirtyFlags = 1;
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
        // Returning true for every id reports each variable as handled, even though none is kept.
        return true;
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
