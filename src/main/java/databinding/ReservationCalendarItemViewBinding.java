/*
 * Binds one calendar day cell: a FrameLayout holding the selected background image, the date text
 * and the today text. inflate builds the layout and hands its root to bind, which finds the three
 * children by id. The public constructor lets callers build the binding from views they already
 * hold.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * This binds the reservation_calendar_item_view layout (a calendar day: its selected background, its date and the today marker).
 */
public final class ReservationCalendarItemViewBinding implements ViewBinding {
    public final FrameLayout root;
    public final ImageView imgSelectedBg;
    public final TextView txtDate;
    public final TextView txtToday;

    public ReservationCalendarItemViewBinding(FrameLayout rootView, ImageView imgSelectedBg, TextView txtDate, TextView txtToday) {
        this.root = rootView;
        this.imgSelectedBg = imgSelectedBg;
        this.txtDate = txtDate;
        this.txtToday = txtToday;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ReservationCalendarItemViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with false so bind receives the cell root itself. When attaching, the parent
        // must be non-null for addView.
        View root = inflater.inflate(R.layout.reservation_calendar_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Casts the root to FrameLayout and uses plain findViewById, so an absent id yields a null
     * field instead of an error here.
     */
    public static ReservationCalendarItemViewBinding bind(View rootView) {
        return new ReservationCalendarItemViewBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.imgSelectedBg),
                rootView.findViewById(R.id.txtDate),
                rootView.findViewById(R.id.txtToday));
    }
}
