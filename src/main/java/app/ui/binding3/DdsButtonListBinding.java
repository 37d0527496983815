/*
 * Binds a layout of a frame, a title text, a recycler list and a button, handing those views to
 * ListBinding2 and keeping only the root ConstraintLayout itself. It holds no variables, so
 * executeBindings only clears the dirty flag and writes nothing to the views; invalidateAll and
 * executeBindings just move hasPendingBindings between true and false.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valdevio.dallalia.core_design.component.DDSButton;
import app.di.ResourceIds;

public class DdsButtonListBinding extends ListBinding2 {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array filled by mapBindings; these four slots plus slot
     * 0 for the root make up the five slots requested in the constructor, and each slot index must
     * match the cast used when passing views to the superclass.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.frame, 1);
        sViewsWithIds.put(ResourceIds.textTitle, 2);
        sViewsWithIds.put(ResourceIds.recyclerView, 3);
        sViewsWithIds.put(ResourceIds.button, 4);
    }

    public final ConstraintLayout rootLayout;
    /**
     * Starts at -1 so hasPendingBindings is true even before the constructor's invalidateAll sets
     * it to 1.
     */
    public long mDirtyFlags = -1L;

    public DdsButtonListBinding(DataBindingComponent component, View rootView) {
        this(component, rootView, ViewDataBinding.mapBindings(component, rootView, 5, sIncludes, sViewsWithIds));
    }

    public DdsButtonListBinding(DataBindingComponent component, View rootView, Object[] bindings) {
        super(component, rootView, 0,
                (DDSButton) bindings[4],
                (FrameLayout) bindings[1],
                (RecyclerView) bindings[3],
                (TextView) bindings[2]);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(rootView);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
