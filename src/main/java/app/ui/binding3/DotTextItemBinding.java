/*
 * Concrete binding for a header layout that has no data variables; it only locates its views and
 * clears its dirty flags. The constructor maps nine slots: the root in slot 0 and eight views
 * found by id in slots 1 to 8. It hands slots 1 to 8 to MainPageHeaderBinding and keeps slot 0 as
 * rootLayout. Since nothing is bound, executeBindings only resets mDirtyFlags. hasPendingBindings
 * is therefore true only between invalidateAll and the next execution.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.di.ResourceIds;

public class DotTextItemBinding extends MainPageHeaderBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. The numbers start at 1 because slot
        // 0 is taken by the root, which is found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.headerTitleText, 1);
        sViewsWithIds.put(ResourceIds.headerSubtitleText, 2);
        sViewsWithIds.put(ResourceIds.headerIconView, 3);
        sViewsWithIds.put(ResourceIds.headerContentLayout, 4);
        sViewsWithIds.put(ResourceIds.headerFirstDotText, 5);
        sViewsWithIds.put(ResourceIds.headerSecondDotText, 6);
        sViewsWithIds.put(ResourceIds.headerDetailText, 7);
        sViewsWithIds.put(ResourceIds.headerDescriptionText, 8);
    }
    /**
     * Starts with every bit set, so the binding counts as pending even before invalidateAll
     * narrows the value to 0x1.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;

    public DotTextItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, sViewsWithIds));
    }
    public DotTextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (ImageView) bindings[3]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (com.valdevio.dallalia.component.DotTextView) bindings[5]
            , (com.valdevio.dallalia.component.DotTextView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root; the id-mapped views need no such
        // step.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Sets the single dirty bit and asks for a rebind. Here that rebind only leads to
        // executeBindings zeroing the flags.
        invalidateAll();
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
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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

}
