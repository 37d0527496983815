/*
 * Concrete binding for a list row whose three FrameLayout slots are filled with views from a
 * ThreeLineListItem. It also sets a click listener on the main layout and shows a divider only for
 * items that are not search results. setItem stores the item and sets dirty bit 1, and
 * invalidateAll sets bit 2. executeBindings clears the flags and, if either bit was set, fills the
 * slots, rebinds the listener and sets the divider visibility. A single ItemClickListener is
 * created lazily and reused on later passes.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.fragment2.FamilyBindingAdapters;
import com.valdevio.dallalia.presentation.common.entity.ThreeLineListItem;
import databinding.ViewDataBinding;

public class ThreeLineListItemBinding extends ThreeLineItemBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout contentLayout;
    public final ConstraintLayout mainLayout;
    public final View divider;
    public long mDirtyFlags;
    public ItemClickListener listener;

    public ThreeLineListItemBinding(DataBindingComponent bindingComponent, View view) {
        // 6 is the array size, covering slots 0 to 5 used by the constructor below.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    public ThreeLineListItemBinding(DataBindingComponent bindingComponent, View view, Object[] object) {
        // The 0 observed fields matches onFieldChange always returning false; only the item
        // variable drives rebinds. Slots 4, 3 and 2 go to the superclass.
        super(bindingComponent, view, 0, (FrameLayout) object[4], (FrameLayout) object[3], (FrameLayout) object[2]);
        // The -1 is replaced by invalidateAll at the end of the constructor, which sets bit 2.
        mDirtyFlags = -1;
        this.firstLayout.setTag(null);
        this.secondLayout.setTag(null);
        this.contentLayout = (LinearLayout) object[0];
        this.contentLayout.setTag(null);
        this.mainLayout = (ConstraintLayout) object[1];
        this.mainLayout.setTag(null);
        this.divider = (View) object[5];
        this.divider.setTag(null);
        this.thirdLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // 41 is the item variable id, the same id that setItem reports through
        // notifyPropertyChanged. Any other id returns false.
        if (41 != i) {
            return false;
        }
        setItem((ThreeLineListItem) obj);
        return true;
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ThreeLineListItem threeLineListItem = this.item;
        // bit 1: item changed, bit 2: everything invalidated
        long itemDirty = j & 3;
        boolean showDivider = false;
        View bottomContent = null;
        ItemClickListener itemClickListener;
        View topContent;
        View mainContent;
        if (itemDirty != 0) {
            // With a null item, showDivider stays false and the toggle below turns it true. The
            // divider is then shown, all three slots receive null and the click listener is
            // cleared. With isSearched true, showDivider becomes false and the divider is hidden.
            if (threeLineListItem != null) {
                bottomContent = threeLineListItem.getBottomContent();
                showDivider = threeLineListItem.isSearched();
                ItemClickListener clickListener = this.listener;
                if (clickListener == null) {
                    // The listener is created on the first pass with a non-null item and is kept
                    // for later passes; bind re-points it at each new item.
                    clickListener = new ItemClickListener();
                    this.listener = clickListener;
                }
                // bind returns null only for a null item, so here it always returns the listener
                // itself.
                itemClickListener = clickListener.bind(threeLineListItem);
                topContent = threeLineListItem.getTopContent();
                mainContent = threeLineListItem.getMainContent();
            } else {
                itemClickListener = null;
                mainContent = null;
                topContent = null;
            }
            // the divider is shown only for items that are not search results
            showDivider ^= true;
        } else {
            itemClickListener = null;
            mainContent = null;
            topContent = null;
        }
        if (itemDirty != 0) {
            // Note the pairing: bottom content goes into firstLayout and top content into
            // thirdLayout.
            FamilyBindingAdapters.setContainerView(this.firstLayout, bottomContent);
            FamilyBindingAdapters.setContainerView(this.secondLayout, mainContent);
            // A null listener, which occurs for a null item, removes any earlier click handler.
            this.mainLayout.setOnClickListener(itemClickListener);
            this.divider.setVisibility(FamilyBindingAdapters.toVisibility(showDivider));
            FamilyBindingAdapters.setContainerView(this.thirdLayout, topContent);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void setItem(ThreeLineListItem threeLineListItem) {
        this.item = threeLineListItem;
        synchronized (this) {
            // Bit 1 makes the next pass re-read every value from the new item.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * Forwards a click to the item it was last bound to. onClick calls the item without a null
     * check. That call is reached only through a listener that bind returned, and bind returns
     * null instead of itself when given a null item.
     */
    public static class ItemClickListener implements View.OnClickListener {
        public ThreeLineListItem item;

        public ItemClickListener bind(ThreeLineListItem threeLineListItem) {
            this.item = threeLineListItem;
            if (threeLineListItem == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            this.item.onItemClick(view);
        }
    }
}
