/*
 * Binds a reservation form to a ReservationScheduleViewModel. Eight LiveData values plus a
 * listener drive a checkbox, a layout, a content section, a time list and three text views, and
 * the checkbox writes its state back. Each setter or field change ORs one bit into dirtyFlags;
 * executeBindings takes and clears the flags under the lock, reads only the streams whose masks
 * match, then updates only the matching views. Bits 0x1 to 0x80 stand for field slots 0 to 7,
 * 0x100 for the listener, 0x400 for the view model and 0x800 for the full refresh set by
 * invalidateAll.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.InverseBindingListener;
import androidx.recyclerview.widget.RecyclerView;

import com.valdevio.dallalia.component.CommonCalendarContainer;
import com.valdevio.dallalia.presentation.model.AbsUser;
import com.valdevio.dallalia.ui.view.reception.reservation.ReservationTimeBinder;

import java.util.List;

import adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import databinding.ViewDataBinding;
import app.di.ResourceIds;
import app.inspection2.ReservationScheduleViewModel;
import views.ViewAdapters;

public class ReservationFormBinding extends ReservationBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public final RelativeLayout rootLayout;
    public final ConstraintLayout contentLayout;
    /**
     * Carries changes from the view back to the model: on a checkbox change it stores the new
     * checked state in the view model's getDataLoadedData. It does nothing if the view model or
     * that LiveData is null. It is attached to the checkbox only when bit 0x800 is set.
     */
    public InverseBindingListener checkedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = checkBox.isChecked();
            ReservationScheduleViewModel viewModel = ReservationFormBinding.this.viewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData data = viewModel.getDataLoadedData();
                if (data != null) {
                    data.setValue(checked);
                }
            }
        }
    };
    /**
     * Bit word shared by the setters, the field-change handlers and executeBindings; every read
     * and write of it happens inside synchronized (this).
     */
    public long dirtyFlags;

    static {
        // Only slots 8 to 11 are looked up by id; slots 0 to 7 are the views whose tags the
        // constructor clears below.
        viewIndexes.put(ResourceIds.reservation_scroll, 8);
        viewIndexes.put(ResourceIds.calendar_container, 9);
        viewIndexes.put(ResourceIds.divider, 10);
        viewIndexes.put(ResourceIds.info_text, 11);
    }

    public ReservationFormBinding(DataBindingComponent bindingComponent, View root) {
        // 12 slots cover indexes 0 to 11.
        this(bindingComponent, root, ViewDataBinding.z(bindingComponent, root, 12, INCLUDES, viewIndexes));
    }

    public ReservationFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 equals the number of field slots, 0 to 7, that onFieldChange handles. The slot
        // numbers must match the superclass parameter order: slot 3 is the AppCompatCheckBox, slot
        // 2 the ConstraintLayout later used as layout, and slot 4 the RecyclerView.
        super(bindingComponent, root, 8, (View) bindings[10], (AppCompatCheckBox) bindings[3], (ConstraintLayout) bindings[2], (CommonCalendarContainer) bindings[9], (RecyclerView) bindings[4], (NestedScrollView) bindings[8], (TextView) bindings[1], (TextView) bindings[11], (TextView) bindings[7], (TextView) bindings[6]);
        dirtyFlags = -1;
        checkBox.setTag(null);
        layout.setTag(null);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        contentLayout = (ConstraintLayout) bindings[5];
        contentLayout.setTag(null);
        recyclerView.setTag(null);
        titleText.setTag(null);
        dateText.setTag(null);
        countText.setTag(null);
        K(root);
        // Overwrites the -1 with 0x800, so the first executeBindings runs every block, including
        // the one that attaches checkedListener.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int index, Object object, int localFieldId) {
        // The case index is the slot number passed to P in executeBindings. For example, slot 3
        // holds the getDate stream; a change there reaches onChangeNote, which sets 0x8, and only
        // the blocks testing 3080 rerun.
        switch (index) {
            case 0:
                return onChangeStartTime((androidx.lifecycle.LiveData) object, localFieldId);
            case 1:
                return onChangeEndTime((androidx.lifecycle.LiveData) object, localFieldId);
            case 2:
                return onChangeTitle((androidx.lifecycle.LiveData) object, localFieldId);
            case 3:
                return onChangeNote((androidx.lifecycle.LiveData) object, localFieldId);
            case 4:
                return onChangeChecked((androidx.lifecycle.MutableLiveData) object, localFieldId);
            case 5:
                return onChangeSubmitEnabled((androidx.lifecycle.LiveData) object, localFieldId);
            case 6:
                return onChangeSubtitle((androidx.lifecycle.LiveData) object, localFieldId);
            case 7:
                return onChangeLoading((androidx.lifecycle.LiveData) object, localFieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Variable ids 57, 73 and 82 select the listener, the user and the view model; any other
        // id is rejected with false.
        if (57 == variableId) {
            setListener((ReservationTimeBinder.OnMinuteSelectedListener) value);
        } else if (73 == variableId) {
            setUser((AbsUser) value);
        } else if (82 == variableId) {
            setViewModel((ReservationScheduleViewModel) value);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setListener(ReservationTimeBinder.OnMinuteSelectedListener Listener) {
        this.listener = Listener;
        synchronized (this) {
            // Among the view-update masks, only 3330 contains 0x100, so a new listener rebinds
            // only the time list.
            dirtyFlags |= 0x100L;
        }
        d(57);
        super.F();
    }

    @Override
    public void setViewModel(ReservationScheduleViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x400 is in every per-stream mask, so a new view model rereads all eight values and
            // refreshes every view except the checkbox listener, which needs 0x800.
            dirtyFlags |= 0x400L;
        }
        d(82);
        super.F();
    }

    public final boolean onChangeChecked(androidx.lifecycle.MutableLiveData data, int localFieldId) {
        // Only localFieldId 0 marks the binding dirty; any other id returns false and leaves the
        // flags unchanged. The other seven handlers below follow the same rule, each with its own
        // bit.
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeTitle(androidx.lifecycle.LiveData data, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeLoading(androidx.lifecycle.LiveData data, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeSubmitEnabled(androidx.lifecycle.LiveData data, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeStartTime(androidx.lifecycle.LiveData data, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeEndTime(androidx.lifecycle.LiveData data, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeSubtitle(androidx.lifecycle.LiveData data, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeNote(androidx.lifecycle.LiveData data, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public void setUser(AbsUser user) {
        this.user = user;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing under the lock lets changes that arrive while views are updating
            // set fresh bits for the next pass instead of being cleared by this one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Each local keeps its null or false default when its block is skipped; the matching view
        // update uses the same mask, so such defaults are never written to a view.
        String title = null;
        List times = null;
        Boolean isLoading = null;
        String subtitle = null;
        Boolean isChecked = null;
        Boolean isSubmitEnabled = null;
        String note = null;
        ReservationTimeBinder.OnMinuteSelectedListener listener = this.listener;
        ReservationScheduleViewModel viewModel = this.viewModel;
        boolean isEndTimeNotEmpty = false;
        boolean checkedValue = false;

        // 3583 is every bit except 0x200, so any pending change enters here. 3567 below also
        // leaves out 0x10, because the checkbox value is read from the view model directly and not
        // from streams.
        if ((dirtyFlags & 3583) != 0) {
            if ((dirtyFlags & 3567) != 0) {
                // A null view model gives null streams, so every value below stays at its null or
                // false default.
                ReservationScheduleViewModel.ReservationStreams streams = viewModel != null ? viewModel.getStreams() : null;
                // 3073 is 0x800, 0x400 and 0x1: a full refresh, a new view model, or a change in
                // slot 0.
                if ((dirtyFlags & 3073) != 0) {
                    androidx.lifecycle.LiveData data = streams != null ? streams.getTitleVisible() : null;
                    P(0, data);

                    // The getTitleVisible value lands in isChecked, which later sets titleText's
                    // visibility.
                    isChecked = (data != null) ? (Boolean) data.getValue() : null;
                }
                // also rebinds when the listener changes
                if ((dirtyFlags & 3330) != 0) {
                    androidx.lifecycle.LiveData data = streams != null ? streams.getTimes() : null;
                    P(1, data);

                    times = (data != null) ? (List) data.getValue() : null;
                }
                if ((dirtyFlags & 3076) != 0) {
                    androidx.lifecycle.LiveData data = streams != null ? streams.getTitle() : null;
                    P(2, data);

                    subtitle = (data != null) ? (String) data.getValue() : null;
                }
                if ((dirtyFlags & 3080) != 0) {
                    androidx.lifecycle.LiveData data = streams != null ? streams.getDate() : null;
                    P(3, data);

                    note = (data != null) ? (String) data.getValue() : null;
                    // Example: both null and "" give length 0 and therefore false, while "x" gives
                    // true; this flag sets contentLayout's visibility.
                    isEndTimeNotEmpty = (note != null ? note.length() : 0) > 0;
                }
                if ((dirtyFlags & 3104) != 0) {
                    androidx.lifecycle.LiveData data = streams != null ? streams.getLayoutVisible() : null;
                    P(5, data);

                    isSubmitEnabled = (data != null) ? (Boolean) data.getValue() : null;
                }
                if ((dirtyFlags & 3136) != 0) {
                    androidx.lifecycle.LiveData data = streams != null ? streams.getCount() : null;
                    P(6, data);

                    title = (data != null) ? (String) data.getValue() : null;
                }
                if ((dirtyFlags & 3200) != 0) {
                    androidx.lifecycle.LiveData data = streams != null ? streams.getCheckBoxVisible() : null;
                    P(7, data);

                    isLoading = (data != null) ? (Boolean) data.getValue() : null;
                }
            }

            // 3088 is 0x800, 0x400 and 0x10, so this read and the checkbox update below run on the
            // same triggers.
            if ((dirtyFlags & 3088) != 0) {
                androidx.lifecycle.LiveData data = viewModel != null ? viewModel.getDataLoadedData() : null;
                P(4, data);

                checkedValue = ViewDataBinding.H((data != null) ? (Boolean) data.getValue() : null);
            }
        }

        // Do the binding operations on the required view
        if ((dirtyFlags & 3088) != 0) {
            // Set CheckBox values
            CompoundButtonBindingAdapter.setChecked(checkBox, checkedValue);
        }
        if ((dirtyFlags & 3200) != 0) {
            ViewAdapters.setVisible(checkBox, isLoading);
        }
        // Within this class only invalidateAll sets 0x800, so the listener is attached on a full
        // refresh, not on every value change.
        if ((dirtyFlags & 2048) != 0) {
            // Add CheckBox listeners
            CompoundButtonBindingAdapter.setListeners(checkBox, null, checkedListener);
        }
        if ((dirtyFlags & 3104) != 0) {
            ViewAdapters.setVisible(layout, isSubmitEnabled);
        }
        if ((dirtyFlags & 3080) != 0) {
            // contentLayout's visibility and dateText both follow the string read from getDate.
            ViewAdapters.setVisible(contentLayout, isEndTimeNotEmpty);
            // Set TextView(s) values
            TextViewBindingAdapter.setText(dateText, note);
        }
        // Uses the same mask as the read of times, so the list gets both the current times and the
        // current listener together.
        if ((dirtyFlags & 3330) != 0) {
            // Set RecyclerView data
            ReservationTimeBinder.bindTimes(recyclerView, times, listener);
        }
        if ((dirtyFlags & 3076) != 0) {
            // Set TextView(s) values
            TextViewBindingAdapter.setText(titleText, subtitle);
        }
        // titleText gets its text from getTitle and its visibility from getTitleVisible, but under
        // different masks, so a change in one stream leaves the other setting untouched.
        if ((dirtyFlags & 3073) != 0) {
            ViewAdapters.setVisible(titleText, isChecked);
        }
        if ((dirtyFlags & 3136) != 0) {
            // Set TextView(s) values
            TextViewBindingAdapter.setText(countText, title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets rather than ORs the full-refresh bit; every read and update mask except 2048's
            // own contains 0x800, so this one bit reruns all of executeBindings.
            dirtyFlags = 0x800L;
        }
        F();
    }
}
