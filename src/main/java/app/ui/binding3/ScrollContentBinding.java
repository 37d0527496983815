/*
 * Maps a scrolling result card layout into ResultCardBinding. A static table assigns 26 child view
 * ids to slots 2 through 27, mapBindings fills a 28-slot array from them, and the constructor
 * casts each slot to its view type for the base class. Slot 0 holds the ScrollView and slot 1 the
 * ConstraintLayout, kept here as mboundView0 and mboundView1. The binding has no variables or
 * observed fields, so the binding pass only clears the dirty flag set by invalidateAll.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.di.ResourceIds;
import com.valdevio.dallalia.component.DotTextView;
import com.valdevio.dallalia.core_design.component.DDSButton;

public class ScrollContentBinding extends ResultCardBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled once by the static block below; its keys are view ids and its values are slot indexes
     * into the bindings array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final ScrollView mboundView0;
    public final ConstraintLayout mboundView1;
    public long mDirtyFlags;

    static {
        // Slots must be unique and below the 28 passed to mapBindings; renumbering an entry means
        // changing the matching index in the constructor's super call.
        sViewsWithIds.put(ResourceIds.headerInclude, 2);
        sViewsWithIds.put(ResourceIds.statusTitle, 3);
        sViewsWithIds.put(ResourceIds.statusSubtitle, 4);
        sViewsWithIds.put(ResourceIds.statusIcon, 5);
        sViewsWithIds.put(ResourceIds.topDivider, 6);
        sViewsWithIds.put(ResourceIds.statusDescription, 7);
        sViewsWithIds.put(ResourceIds.cardLayout, 8);
        sViewsWithIds.put(ResourceIds.cardTitle, 9);
        sViewsWithIds.put(ResourceIds.resultImage, 10);
        sViewsWithIds.put(ResourceIds.resultTitle, 11);
        sViewsWithIds.put(ResourceIds.resultSubtitle, 12);
        sViewsWithIds.put(ResourceIds.middleDivider, 13);
        sViewsWithIds.put(ResourceIds.detailTitle, 14);
        sViewsWithIds.put(ResourceIds.detailBody, 15);
        sViewsWithIds.put(ResourceIds.bottomDivider, 16);
        sViewsWithIds.put(ResourceIds.noticeTitle, 17);
        sViewsWithIds.put(ResourceIds.noticeBody, 18);
        sViewsWithIds.put(ResourceIds.detailDotText, 19);
        sViewsWithIds.put(ResourceIds.noticeDotText, 20);
        sViewsWithIds.put(ResourceIds.noticeGroup, 21);
        sViewsWithIds.put(ResourceIds.contentBarrier, 22);
        sViewsWithIds.put(ResourceIds.bottomLayout, 23);
        sViewsWithIds.put(ResourceIds.bottomIcon, 24);
        sViewsWithIds.put(ResourceIds.bottomText, 25);
        sViewsWithIds.put(ResourceIds.primaryButton, 26);
        sViewsWithIds.put(ResourceIds.secondaryButton, 27);
    }

    public ScrollContentBinding(DataBindingComponent bindingComponent, View view) {
        // 28 is one more than the highest slot, 27, so every mapped view has a place in the array.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 28, sIncludes, sViewsWithIds));
    }

    /**
     * The arguments follow the base constructor's parameter order, not slot order. For example,
     * the Barrier from slot 22 comes first and the views from slots 6, 13 and 16 come last, so
     * each cast must match both its slot and its parameter.
     */
    public ScrollContentBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 2 holds the included header's root. It is wrapped with FooterIncludeBinding only when
        // present; otherwise the header binding is null.
        super(bindingComponent, view, 0, (Barrier) bindings[22], (DDSButton) bindings[26],
                (DDSButton) bindings[27], (ConstraintLayout) bindings[23], (ConstraintLayout) bindings[8],
                (DotTextView) bindings[19], (DotTextView) bindings[20], (Group) bindings[21],
                bindings[2] != null ? FooterIncludeBinding.bind((View) bindings[2]) : null,
                (ImageView) bindings[10], (ImageView) bindings[5], (ImageView) bindings[24],
                (TextView) bindings[11], (TextView) bindings[12], (TextView) bindings[9],
                (TextView) bindings[17], (TextView) bindings[18], (TextView) bindings[14],
                (TextView) bindings[15], (TextView) bindings[7], (TextView) bindings[4],
                (TextView) bindings[3], (TextView) bindings[25], (View) bindings[6],
                (View) bindings[13], (View) bindings[16]);
        this.mDirtyFlags = -1L;
        ScrollView scrollView = (ScrollView) bindings[0];
        this.mboundView0 = scrollView;
        // The two containers kept only in this class have their tags cleared like the other bound
        // views before setRootTag tags the root with this binding.
        scrollView.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[1];
        this.mboundView1 = constraintLayout;
        constraintLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id returns true, and nothing is stored.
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
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 keeps hasPendingBindings true until the scheduled pass clears it.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
