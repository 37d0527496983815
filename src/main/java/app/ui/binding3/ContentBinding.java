/*
 * Concrete data binding for a card layout with an image, a divider and two texts. The view-array
 * constructor hands slots 1 to 4 to CardBinding3 and keeps slot 0 as the ConstraintLayout root.
 * The class has no variables or observed fields, so its only state is mDirtyFlags. invalidateAll
 * sets it, executeBindings clears it and hasPendingBindings reads it, each under the instance
 * lock.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.di.ResourceIds;
import w2.ViewDataBinding;

public class ContentBinding extends CardBinding3 {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its slot in the array passed to the second constructor. The casts
     * there rely on these slot numbers; for example, cardTitle in slot 3 is cast to a TextView.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ConstraintLayout root;
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(ResourceIds.cardImage, 1);
        sViewsWithIds.put(ResourceIds.cardDivider, 2);
        sViewsWithIds.put(ResourceIds.cardTitle, 3);
        sViewsWithIds.put(ResourceIds.cardSubtitle, 4);
    }

    public ContentBinding(final DataBindingComponent bindingComponent, final View root) {
        // The count 5 is slot 0 for the root plus the four slots registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public ContentBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        super(bindingComponent, view, 0, (View)array[2], (ImageView)array[1], (TextView)array[4], (TextView)array[3]);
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
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
