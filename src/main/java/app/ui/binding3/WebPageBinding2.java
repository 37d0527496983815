/*
 * Binds a page layout holding a WebView, a progress bar and an image inside a ConstraintLayout
 * root, passing them to WebViewBinding2 in its constructor order. There are no variables or
 * observed fields, so executeBindings only clears the refresh bit that invalidateAll sets.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import databinding.ViewDataBinding;
import app.di.ResourceIds;

public class WebPageBinding2 extends WebViewBinding2 {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * page_web_view, page_progress and page_image take slots 1 to 3 after the root in slot 0,
     * which is why 4 slots are collected.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public final ConstraintLayout rootLayout;
    public long dirtyFlags;

    static {
        viewIndexes.put(ResourceIds.page_web_view, 1);
        viewIndexes.put(ResourceIds.page_progress, 2);
        viewIndexes.put(ResourceIds.page_image, 3);
    }

    public WebPageBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.z(bindingComponent, root, 4, INCLUDES, viewIndexes));
    }

    public WebPageBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order matters: slot 3 is the ImageView, slot 2 the ProgressBar and slot 1 the WebView.
        super(bindingComponent, root, 0, (ImageView) bindings[3], (ProgressBar) bindings[2], (WebView) bindings[1]);
        dirtyFlags = -1;
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Overwrites the initial -1 with 0x1 and calls requestRebind, so hasPendingBindings
        // returns true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int index, Object object, int localFieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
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
