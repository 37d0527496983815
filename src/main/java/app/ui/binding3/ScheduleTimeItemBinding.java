/*
 * Shows a ScheduleTime's minute text in a single TextView. setTime, or setVariable with id 50,
 * stores the value and sets dirty bit 1, and invalidateAll sets bit 2 for a full refresh.
 * executeBindings takes and clears the flags under the lock, then writes the text whenever either
 * bit was set.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import com.valdevio.dallalia.presentation.model.ScheduleTime;
import databinding.ViewDataBinding;

public class ScheduleTimeItemBinding extends ScheduleTimeBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view beyond the single bound TextView at slot 0 of the one-slot array needs
     * an id lookup.
     */
    public static final SparseIntArray sViewsWithIds = null;

    public long mDirtyFlags = -1;

    public ScheduleTimeItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    public ScheduleTimeItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 0 supplies the minute TextView.
        super(bindingComponent, view, 0, (TextView) bindings[0]);
        this.minuteText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 drops other pending bits, but 2 lies within mask 3, so the next pass
            // still rewrites the text.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only id 50 is accepted, and a value that is not a ScheduleTime throws ClassCastException
        // in the cast below.
        if (50 != variableId) {
            return false;
        }
        setTime((ScheduleTime) value);
        return true;
    }

    @Override
    public void setTime(ScheduleTime scheduleTime) {
        this.time = scheduleTime;
        synchronized (this) {
            // Bit 1 marks a new time. For example, setTime after a completed bind leaves the flags
            // at 1, and 1 & 3 is nonzero, so the text is refreshed.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String minuteTime = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ScheduleTime data = this.time;

        // Mask 3 joins bit 1 (time set) and bit 2 (full refresh). With either bit set and a null
        // time, the text is cleared to null.
        if ((dirtyFlags & 3) != 0 && data != null) {

            minuteTime = data.getMinuteTime();
        }

        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.minuteText, minuteTime);
        }
    }
}
