/*
 * Concrete data binding for a receipt detail layout without variables. mapBindings fills a 16-slot
 * array. Slots 0 and 1 are the NestedScrollView root and its ConstraintLayout child, which keep
 * their own fields here. Slots 2 to 15 come from sViewsWithIds and go to the ProfileSummaryBinding
 * constructor, and slot 2 is an included layout root that FooterIncludeBinding.bind wraps when
 * present. Dirty tracking is a single flag: invalidateAll sets it, and executeBindings clears it
 * without binding anything.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import app.di.ResourceIds;

import com.valdevio.dallalia.core_design.component.DDSButton;
import com.valdevio.dallalia.core_design.component.DDSDrawableButton;

public class ReceiptDetailBinding extends ProfileSummaryBinding {
    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slots start at 2 because 0 and 1 are taken by the two container views found from layout
        // tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.id2131297896, 2);
        sViewsWithIds.put(ResourceIds.id2131298008, 3);
        sViewsWithIds.put(ResourceIds.id2131299106, 4);
        sViewsWithIds.put(ResourceIds.id2131299474, 5);
        sViewsWithIds.put(ResourceIds.id2131299358, 6);
        sViewsWithIds.put(ResourceIds.id2131299504, 7);
        sViewsWithIds.put(ResourceIds.id2131298006, 8);
        sViewsWithIds.put(ResourceIds.id2131299105, 9);
        sViewsWithIds.put(ResourceIds.id2131298007, 10);
        sViewsWithIds.put(ResourceIds.id2131296520, 11);
        sViewsWithIds.put(ResourceIds.id2131299107, 12);
        sViewsWithIds.put(ResourceIds.idDrawableButton, 13);
        sViewsWithIds.put(ResourceIds.id2131297817, 14);
        sViewsWithIds.put(ResourceIds.id2131297814, 15);
    }

    @NonNull
    public final NestedScrollView scrollRoot;
    @NonNull
    public final ConstraintLayout rootLayout;
    public long mDirtyFlags = -1L;

    public ReceiptDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the slot count, covering indices 0 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    public ReceiptDetailBinding(DataBindingComponent bindingComponent, View root, Object[] items) {
        // When slot 2 is null, null is passed instead of a footer binding, so code reading that
        // argument must handle null. Slots 11 and 13, the DDSButton and DDSDrawableButton, are
        // passed first, so argument order does not follow slot order.
        super(bindingComponent, root, 0, (DDSButton) items[11], (DDSDrawableButton) items[13], (Group) items[15], (Group) items[14], items[2] != null ? FooterIncludeBinding.bind((View) items[2]) : null, (ImageView) items[8], (ImageView) items[10], (ImageView) items[3], (TextView) items[9], (TextView) items[4], (TextView) items[12], (TextView) items[6], (View) items[5], (View) items[7]);
        this.scrollRoot = (NestedScrollView) items[0];
        // Tags on both containers are reset to null before setRootTag records this binding on
        // root. invalidateAll then schedules the first pass.
        this.scrollRoot.setTag((Object) null);
        this.rootLayout = (ConstraintLayout) items[1];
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
        // No variables exist, so any id is reported as handled without storing a value.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }
}
