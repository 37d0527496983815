/*
 * Binds one reservation-hour item whose root view is the label TextView itself, showing the hour's
 * hourForKor text. Bit 0x1 marks a new reservation hour and 0x2 a full invalidation.
 * executeBindings rewrites the label when either bit is set.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTime;

public class ReservationHourItemBinding extends ReservationHourBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    public long mDirtyFlags = 0xffffffffffffffffL;

    public ReservationHourItemBinding(DataBindingComponent bindingComponent, View root_) {
        // A single slot: index 0 is the root, which is also the label, so no id table is needed.
        this(bindingComponent, root_, mapBindings(bindingComponent, root_, 1, sIncludes, sViewsWithIds));
    }

    public ReservationHourItemBinding(DataBindingComponent bindingComponent, View root_,
                                      Object[] bindings) {
        super(bindingComponent, root_, 0,
            (TextView) bindings[0]);
        this.label.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x2, which falls inside mask 0x3, so the next pass rewrites the label.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 27 is accepted; any other id returns false and leaves the hour unchanged.
        if (27 == variableId) {
            setReservationHour((ReservationTime.ReservationHour) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setReservationHour(@Nullable ReservationTime.ReservationHour ReservationHour) {
        this.reservationHour = ReservationHour;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null hour the text stays null. For example, setReservationHour(null) sets bit
        // 0x1, 0x1 & 0x3 is non-zero, and the label is given null.
        String reservationHourHourForKor = null;
        ReservationTime.ReservationHour reservationHour = this.reservationHour;

        if ((dirtyFlags & 0x3L) != 0) {


            if (reservationHour != null) {
                // read reservationHour.hourForKor
                reservationHourHourForKor = reservationHour.getHourForKor();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.label, reservationHourHourForKor);
        }
    }

}
