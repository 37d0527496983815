/*
 * Binds a one-view layout whose root is the minute text view itself. The ReservationMinute's
 * enableView, selected and minuteForKor values set the view's enabled state, selected state and
 * text. setMinute marks bit 0x1 and w() marks 0x2. k() clears both and reapplies all three
 * properties whenever either bit is present.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import app.fragment2.FamilyBindingAdapters;

import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTime;

public class ReservationMinuteBindingImpl extends ReservationMinuteBinding  {

    public static final w2.n_2.i_2 includes = null;
    public static final SparseIntArray viewsWithIds = null;

    public ReservationMinuteBindingImpl(w2.e_2 bindingComponent, View root) {
        // One slot, because the root in slot 0 is the text view that is bound.
        this(bindingComponent, root, w2.n_2.z(bindingComponent, root, 1, includes, viewsWithIds));
    }

    public ReservationMinuteBindingImpl(w2.e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[0]
        );
        this.minuteText.setTag(null);

        K(root);

        w();
    }

    @Override
    public void w() {
        synchronized(this) {
            // 0x2 is the initial-pass bit. Together with the minute bit 0x1 it makes the 0x3 mask
            // in k().
            mDirtyFlags = 0x2L;
        }
        F();
    }

    @Override
    public boolean u() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean M(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 50 is the only one accepted. Others return false.
        if (50 == variableId) {
            setMinute((ReservationTime.ReservationMinute) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMinute(ReservationTime.ReservationMinute Minute) {
        this.minute = Minute;
        synchronized(this) {
            // Bit 0x1 falls in 0x3, so the next k() reapplies all three properties from the new
            // minute.
            mDirtyFlags |= 0x1L;
        }
        d(50);
        super.F();
    }

    @Override
    public boolean B(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so the view changes only through setMinute.
        return false;
    }

    @Override
    public void k() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean minuteSelected = false;
        java.lang.String minuteMinuteForKor = null;
        ReservationTime.ReservationMinute minute = this.minute;
        boolean minuteEnableView = false;

        // A null minute leaves the view disabled, unselected and with null text.
        if ((dirtyFlags & 0x3L) != 0) {



                if (minute != null) {
                    // read minute.selected
                    minuteSelected = minute.isSelected();
                    // read minute.minuteForKor
                    minuteMinuteForKor = minute.getMinuteForKor();
                    // read minute.enableView
                    minuteEnableView = minute.isEnableView();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            this.minuteText.setEnabled(minuteEnableView);
            FamilyBindingAdapters.setSelectedState(this.minuteText, minuteSelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.minuteText, minuteMinuteForKor);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
