/*
 * Binds a reception detail screen that has no variables and no observed fields. It maps 36 view
 * slots, hands 35 of them to DetailSummaryBinding and keeps the root layout itself. invalidateAll
 * sets bit 0x1 and executeBindings only clears the flags, so a rebind updates no view.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.component.DotTextView;
import com.valdevio.dallalia.core_design.component.DDSButton;

import app.di.ResourceIds;

public class ReceptionScreenBinding extends DetailSummaryBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are declared; each of slots 1 to 35 is listed here by resource id,
        // and slot 0, which has no entry, holds the root.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.receptionScrollView, 1);
        sViewsWithIds.put(ResourceIds.receptionText2, 2);
        sViewsWithIds.put(ResourceIds.receptionDotText3, 3);
        sViewsWithIds.put(ResourceIds.receptionView4, 4);
        sViewsWithIds.put(ResourceIds.receptionGuideline5, 5);
        sViewsWithIds.put(ResourceIds.receptionGuideline6, 6);
        sViewsWithIds.put(ResourceIds.receptionImage7, 7);
        sViewsWithIds.put(ResourceIds.receptionImage8, 8);
        sViewsWithIds.put(ResourceIds.receptionText9, 9);
        sViewsWithIds.put(ResourceIds.receptionView10, 10);
        sViewsWithIds.put(ResourceIds.receptionText11, 11);
        sViewsWithIds.put(ResourceIds.receptionText12, 12);
        sViewsWithIds.put(ResourceIds.receptionView13, 13);
        sViewsWithIds.put(ResourceIds.receptionText14, 14);
        sViewsWithIds.put(ResourceIds.receptionDotText15, 15);
        sViewsWithIds.put(ResourceIds.receptionView16, 16);
        sViewsWithIds.put(ResourceIds.receptionDotText17, 17);
        sViewsWithIds.put(ResourceIds.receptionFlow18, 18);
        sViewsWithIds.put(ResourceIds.receptionText19, 19);
        sViewsWithIds.put(ResourceIds.receptionText20, 20);
        sViewsWithIds.put(ResourceIds.receptionText21, 21);
        sViewsWithIds.put(ResourceIds.receptionText22, 22);
        sViewsWithIds.put(ResourceIds.receptionText23, 23);
        sViewsWithIds.put(ResourceIds.receptionText24, 24);
        sViewsWithIds.put(ResourceIds.receptionText25, 25);
        sViewsWithIds.put(ResourceIds.receptionDotText26, 26);
        sViewsWithIds.put(ResourceIds.receptionFlow27, 27);
        sViewsWithIds.put(ResourceIds.receptionText28, 28);
        sViewsWithIds.put(ResourceIds.receptionText29, 29);
        sViewsWithIds.put(ResourceIds.receptionText30, 30);
        sViewsWithIds.put(ResourceIds.receptionText31, 31);
        sViewsWithIds.put(ResourceIds.receptionText32, 32);
        sViewsWithIds.put(ResourceIds.receptionView33, 33);
        sViewsWithIds.put(ResourceIds.receptionButton34, 34);
        sViewsWithIds.put(ResourceIds.receptionButton35, 35);
    }
    public final ConstraintLayout rootLayout;
    public long mDirtyFlags = 0xffffffffffffffffL;

    public ReceptionScreenBinding(DataBindingComponent bindingComponent, View root_) {
        // Allocates 36 slots, indexes 0 to 35: the 35 id entries plus the root.
        this(bindingComponent, root_, mapBindings(bindingComponent, root_, 36, sIncludes, sViewsWithIds));
    }

    public ReceptionScreenBinding(DataBindingComponent bindingComponent, View root_,
                                  Object[] bindings) {
        // The arguments follow the superclass's parameter order, not index order, starting with
        // slot 33. Each cast must match the view type at that id, including the four DotTextView
        // slots 26, 17, 3 and 15. The local field count is 0.
        super(bindingComponent, root_, 0,
            (View) bindings[33],
            (DDSButton) bindings[34],
            (DDSButton) bindings[35],
            (Flow) bindings[27],
            (Flow) bindings[18],
            (Guideline) bindings[5],
            (Guideline) bindings[6],
            (ImageView) bindings[8],
            (ImageView) bindings[7],
            (ScrollView) bindings[1],
            (TextView) bindings[32],
            (TextView) bindings[25],
            (DotTextView) bindings[26],
            (TextView) bindings[29],
            (TextView) bindings[12],
            (TextView) bindings[11],
            (DotTextView) bindings[17],
            (TextView) bindings[20],
            (TextView) bindings[14],
            (TextView) bindings[9],
            (TextView) bindings[31],
            (TextView) bindings[24],
            (TextView) bindings[22],
            (DotTextView) bindings[3],
            (DotTextView) bindings[15],
            (TextView) bindings[2],
            (TextView) bindings[30],
            (TextView) bindings[28],
            (TextView) bindings[23],
            (TextView) bindings[19],
            (TextView) bindings[21],
            (View) bindings[4],
            (View) bindings[13],
            (View) bindings[10],
            (View) bindings[16]);
        // Slot 0 is the root ConstraintLayout; it is the only view whose tag this constructor
        // clears before setting the root tag.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root_);
        // Called last, so the rebind request follows the completed setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit this class uses; hasPendingBindings then reports true until
                // executeBindings clears it.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every variable id and stores nothing; no field in this class holds a
        // variable.
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * The switch has no cases, so every field change is reported as unhandled with false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Snapshots and clears the flags under the lock and binds nothing, since no view here depends
     * on a variable.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
