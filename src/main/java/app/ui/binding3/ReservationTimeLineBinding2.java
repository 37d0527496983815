/*
 * Binds a layout whose root is a single TextView to a ReservationTimeLine and shows its hour text.
 * setTimeLine sets bit 0x1 and requests a rebind. executeBindings takes and clears the flags and,
 * when the time-line bit or the invalidate bit is set, writes the hour text, or null when no time
 * line is set. No LiveData is observed, so onFieldChange always reports no change.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTimeLine;

import databinding.ViewDataBinding;
import databinding.ViewDataBinding.IncludedLayouts;

import adapters.TextViewBindingAdapter;

public class ReservationTimeLineBinding2 extends ReservationTimeLineBinding  {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table, mapBindings is asked for one slot, which holds the root TextView
        // itself.
        sViewsWithIds = null;
    }

    public ReservationTimeLineBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public ReservationTimeLineBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[0]
            );
        this.titleView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start with the invalidate bit 0x2 so the first pass writes the
        // text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // 41 is the only variable id handled; any other id returns false.
        if (41 == variableId) {
            setTimeLine((ReservationTimeLine) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTimeLine(ReservationTimeLine TimeLine) {
        this.timeLine = TimeLine;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringValue = null;
        ReservationTimeLine timeLine = this.timeLine;

        // 0x3 combines the time-line bit and the invalidate bit, so either one rewrites the text.
        if ((dirtyFlags & 0x3L) != 0) {

                if (timeLine != null) {
                    // read timeLine.hourText
                    stringValue = timeLine.getHourText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, stringValue);
        }
    }
    /**
     * Bits: 0x1 is the time line and 0x2 is invalidate.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): timeLine
        flag 1 (0x2L): null
    flag mapping end*/
}
