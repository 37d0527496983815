/*
 * Concrete data binding for a layout that has no bound variables. It maps 15 views into an array,
 * passes 14 of them to the ListScreenBinding4 superclass and keeps slot 0 as rootLayout. Nothing
 * is observed, so mDirtyFlags only records whether invalidateAll has run since the last pass, and
 * executeBindings only clears it.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;

import app.di.ResourceIds;
import databinding.ViewDataBinding;

public class ContentLayoutBinding extends ListScreenBinding4 {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to the slot that mapBindings fills for it. Slot 0, the root, is not in
     * this table; slots 1 to 14 match the entries below.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ConstraintLayout rootLayout;
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(ResourceIds.next_page_button, 1);
        sViewsWithIds.put(ResourceIds.next_page_button_label, 2);
        sViewsWithIds.put(ResourceIds.content_layout, 3);
        sViewsWithIds.put(ResourceIds.Scroll_pointer, 4);
        sViewsWithIds.put(ResourceIds.scroll_layout, 5);
        sViewsWithIds.put(ResourceIds.skip_button, 6);
        sViewsWithIds.put(ResourceIds.icon, 7);
        sViewsWithIds.put(ResourceIds.secondary_text, 8);
        sViewsWithIds.put(ResourceIds.header_text, 9);
        sViewsWithIds.put(ResourceIds.list_layout, 10);
        sViewsWithIds.put(ResourceIds.flag_section, 11);
        sViewsWithIds.put(ResourceIds.flag_section_list_item, 12);
        sViewsWithIds.put(ResourceIds.footer_layout, 13);
        sViewsWithIds.put(ResourceIds.footer_bg, 14);
    }

    public ContentLayoutBinding(DataBindingComponent bindingComponent, View view) {
        // 15 is the array size: the root plus the 14 id-mapped views.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 15, sIncludes, sViewsWithIds));
    }

    public ContentLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] object) {
        // The 0 is the count of observed fields, which fits onFieldChange always returning false.
        // The views are passed in the superclass's parameter order, not in slot order. For
        // example, slot 1 comes first and slot 5 comes second.
        super(bindingComponent, view, 0, (ConstraintLayout) object[1], (ImageView) object[5], (ImageView) object[6], (ImageView) object[7], (ImageView) object[3], (ImageView) object[11], (ImageView) object[9], (RecyclerView) object[13], (RecyclerView) object[12], (Space) object[14], (TextView) object[4], (TextView) object[10], (View) object[2], (View) object[8]);
        // The -1 is replaced by invalidateAll a few lines below, which sets the flag to 1 and
        // requests the first pass.
        mDirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) object[0];
        this.rootLayout.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Returns true for any variable id and stores nothing, so no variable is ever rejected by
        // this binding.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There are no values to push to views, so a pass only resets the flag that
            // hasPendingBindings reads.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // The flag is written under the same lock that executeBindings and hasPendingBindings use;
        // requestRebind then schedules the next pass.
        requestRebind();
    }
}
