/*
 * Concrete data binding for a calendar item layout that has no bindable variables, so it only
 * locates views and tracks one dirty flag. mapBindings walks the root and fills a seven-slot
 * array. Slot 0 is the root LinearLayout, and slots 1 to 6 are the views whose ids sViewsWithIds
 * maps. The array constructor casts those slots into the fields of CalendarBinding3.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the instance lock:
 * invalidateAll sets it to 1 and executeBindings clears it to 0.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.di.ResourceIds;

import com.valdevio.dallalia.component.CalendarView;

public class CalendarItemBinding2 extends CalendarBinding3 {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each entry maps a view id to its slot in the array that mapBindings returns, and the
        // slot numbers must match the casts in the three-argument constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.id2131298587, 1);
        sViewsWithIds.put(ResourceIds.id2131296536, 2);
        sViewsWithIds.put(ResourceIds.id2131296537, 3);
        sViewsWithIds.put(ResourceIds.id2131298170, 4);
        sViewsWithIds.put(ResourceIds.id2131299083, 5);
        sViewsWithIds.put(ResourceIds.id2131296538, 6);
    }

    @NonNull
    public final LinearLayout rootLayout;
    public long mDirtyFlags = -1L;

    public CalendarItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size: root slot 0 plus the six mapped slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public CalendarItemBinding2(DataBindingComponent bindingComponent, View root, Object[] items) {
        // Slot order differs from argument order, e.g. slot 6 is the CalendarView passed third, so
        // a mismatch with sViewsWithIds throws ClassCastException here.
        super(bindingComponent, root, 0, (ImageView) items[2], (ImageView) items[3], (CalendarView) items[6], (LinearLayout) items[4], (TextView) items[1], (TextView) items[5]);
        this.rootLayout = (LinearLayout) items[0];
        // The layout tag is cleared from the root child, and setRootTag records this binding on
        // root so it can later be looked up from that view.
        this.rootLayout.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is reported as handled and nothing is
        // stored.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is written to views; clearing the flag only makes hasPendingBindings report
            // false until the next invalidateAll.
            this.mDirtyFlags = 0;
        }
    }
}
