/*
 * Concrete WebButtonBinding for a layout with a WebView, a top line view, a DDSButton, a Group and
 * an image. The view-array constructor maps slots 1 to 5 onto the superclass arguments and keeps
 * slot 0 as the ConstraintLayout root. The class observes no fields and stores no variables, so
 * its only state is mDirtyFlags: invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reads it, each under the instance lock.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;

import com.valdevio.dallalia.core_design.component.DDSButton;
import app.di.ResourceIds;
import w2.ViewDataBinding;

public class WebBinding extends WebButtonBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ConstraintLayout root;
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(ResourceIds.webContent, 1);
        sViewsWithIds.put(ResourceIds.webTopLine, 2);
        sViewsWithIds.put(ResourceIds.webButton, 3);
        sViewsWithIds.put(ResourceIds.webGroup, 4);
        sViewsWithIds.put(ResourceIds.webImage, 5);
    }

    public WebBinding(final DataBindingComponent bindingComponent, final View root) {
        // The count 6 is slot 0 for the root plus the five ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public WebBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // Arguments are taken out of slot order: slot 3, webButton, comes first as the DDSButton,
        // while slot 1, the WebView, is passed last.
        super(bindingComponent, view, 0, (DDSButton)array[3], (Group)array[4], (ImageView)array[5], (View)array[2], (WebView)array[1]);
        this.mDirtyFlags = -1L;
        (this.root = (ConstraintLayout)array[0]).setTag((Object)null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
