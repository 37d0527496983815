/*
 * Holds the views of a calendar screen (title, subtitle, calendar container, description and a
 * scrolling root) with no variables bound to them. The dirty-flag cycle only makes the binding
 * report pending work after creation and after invalidateAll. executeBindings simply clears that
 * flag without writing any view.
 */
package app.ui.binding3;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CalendarBinding2 extends CalendarContainerBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps resource ids to slots 1 to 4 of the bindings array; slot 0 is the root, which gives
        // the size 5 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.di.ResourceIds.calendarTitle, 1);
        sViewsWithIds.put(app.di.ResourceIds.calendarSubtitle, 2);
        sViewsWithIds.put(app.di.ResourceIds.calendarContainer, 3);
        sViewsWithIds.put(app.di.ResourceIds.calendarDescription, 4);
    }

    // views
    public final androidx.core.widget.NestedScrollView rootScrollView;

    public long mDirtyFlags;
    public CalendarBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));

    }
    public CalendarBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the superclass constructor's parameter order, so that each
        // slot index lands on the intended field.
        super(bindingComponent, root, 0
            , (com.valdevio.dallalia.component.CommonCalendarContainer) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mDirtyFlags = -1L;
        this.rootScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Returns true for every id without storing anything.
            return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flags so that hasPendingBindings turns false; no view is written.
            mDirtyFlags = 0;
        }
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
