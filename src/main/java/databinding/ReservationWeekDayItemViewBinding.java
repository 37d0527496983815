/*
 * Binds one week day cell: a LinearLayout with a FrameLayout (flCalendar) and two texts, txtDay
 * and txtDayName. inflate builds the layout and calls bind, which looks the three children up by
 * id. An absent id leaves its field null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * This binds the reservation_week_day_item_view layout (a week day cell: the day's name and its date).
 */
public final class ReservationWeekDayItemViewBinding implements ViewBinding {
    public final LinearLayout root;
    /**
     * Held as a FrameLayout. bind's lookup result is assigned to this type, so a view of another
     * class under flCalendar fails with ClassCastException.
     */
    public final FrameLayout flCalendar;
    public final TextView txtDay;
    public final TextView txtDayName;

    public ReservationWeekDayItemViewBinding(LinearLayout rootView, FrameLayout flCalendar, TextView txtDay, TextView txtDayName) {
        this.root = rootView;
        this.flCalendar = flCalendar;
        this.txtDay = txtDay;
        this.txtDayName = txtDayName;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ReservationWeekDayItemViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with false so the returned view is the cell root. addView then attaches it when
        // asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.reservation_week_day_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReservationWeekDayItemViewBinding bind(View rootView) {
        return new ReservationWeekDayItemViewBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.flCalendar),
                rootView.findViewById(R.id.txtDay),
                rootView.findViewById(R.id.txtDayName));
    }
}
