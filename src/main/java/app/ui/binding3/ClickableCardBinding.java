/*
 * Binds a card whose text view forwards clicks to the current DocumentInsuranceViewModel's action
 * handler. mapBindings fills a four-slot array: slot 0 is the root, slot 1 the text view, and
 * slots 2 and 3 the scroll and image views located by resource id. A dirty bitmask guarded by this
 * object's lock records a new model as 0x1 and a full invalidation as 0x2, and executeBindings
 * takes the mask and clears it.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import callback.ClickHandler;
import app.claim.DocumentInsuranceViewModel;
import databinding.ViewDataBinding;
import app.di.ResourceIds;

public class ClickableCardBinding extends ScrollableImageBinding implements ClickHandler.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.scrollView, 2);
        sViewsWithIds.put(ResourceIds.imageView, 3);
    }

    public final ConstraintLayout rootLayout;

    public final View.OnClickListener clickCallback;

    /**
     * Starts at -1 so every bit reads as dirty; the constructor's invalidateAll then resets it to
     * 0x2.
     */
    public long mDirtyFlags = -1L;

    public ClickableCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ClickableCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (android.widget.ImageView) bindings[3],
                (androidx.core.widget.NestedScrollView) bindings[2],
                (android.widget.TextView) bindings[1]);
        rootLayout = (ConstraintLayout)bindings[0];
        rootLayout.setTag(null);
        textView.setTag(null);
        setRootTag(root);
        // onClick does not read the source id, so every click through this callback runs the same
        // action.
        this.clickCallback = new ClickHandler(this,1);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 25 is the model; any other id returns false so the caller knows it was not
        // consumed.
        if (25 == variableId) {
            setModel((DocumentInsuranceViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable DocumentInsuranceViewModel model) {
        this.model = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
            DocumentInsuranceViewModel model = this.model;
        if (model != null) {
            DocumentInsuranceViewModel.Actions actionHandler = model.getActionHandler();
            if (actionHandler != null) {
                actionHandler.onAction();
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener is attached only on a full invalidation (0x2); setModel sets 0x1 alone and
        // leaves the listener in place, which works because onClick reads the current model at
        // click time.
        if ((dirtyFlags & 0x2L) != 0) {

            this.textView.setOnClickListener(clickCallback);
        }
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
