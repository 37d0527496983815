/*
 * Holds typed references to a row layout whose LinearLayout root contains four TextViews for
 * title, date, amount and status. inflate creates LayoutIds.layoutSummaryRow detached, optionally
 * adds it to the parent, and passes it to bind. bind finds the four children in that order and
 * builds the holder only when all exist. The first missing one produces a NullPointerException
 * naming its id.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.di.LayoutIds;
import app.di.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SummaryRowBinding3 implements ViewBinding {
    public final TextView amountText;
    public final TextView dateText;
    public final LinearLayout rootView;
    public final TextView statusText;
    public final TextView titleText;

    /**
     * Order matters: tp, tb, tr and tn become title, date, amount and status. All four are
     * TextViews, so a swapped argument compiles but binds the wrong view.
     */
    public SummaryRowBinding3(LinearLayout linearLayout, TextView tp, TextView tb, TextView tr, TextView tn) {
        this.rootView = linearLayout;
        this.titleText = tp;
        this.dateText = tb;
        this.amountText = tr;
        this.statusText = tn;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static SummaryRowBinding3 bind(View view) {

        // i is updated before each lookup so that, after a miss, it still holds the id that
        // failed.
        int i = ResourceIds.rowTitleText;


        TextView titleView = ViewBindings.findChildViewById(view, i);


        if (titleView != null) {
            i = ResourceIds.rowDateText;

            TextView dateView = (TextView) ViewBindings.findChildViewById(view, i);
            if (dateView != null) {
                i = ResourceIds.rowAmountText;

                TextView amountView = (TextView) ViewBindings.findChildViewById(view, i);
                if (amountView != null) {
                    // The status field is found through ResourceIds.infoText, the same id
                    // RecyclerPanelBinding uses for its emptyText field.
                    i = ResourceIds.infoText;

                    TextView statusView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (statusView != null) {
                        // The root view is cast to LinearLayout, so a different root type throws
                        // ClassCastException.
                        return new SummaryRowBinding3((LinearLayout) view, titleView, dateView, amountView, statusView);
                    }
                }
            }
        }


        String missingId = view.getResources().getResourceName(i);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SummaryRowBinding3 inflate(LayoutInflater layoutInflater) {
        // No parent is passed, so the root is neither attached nor given layout params from a
        // container.
        return inflate(layoutInflater, null, false);
    }

    public static SummaryRowBinding3 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates detached and adds the view explicitly, so viewGroup must be non-null when
        // attachToParent is true.
        View inflate = layoutInflater.inflate(LayoutIds.layoutSummaryRow, viewGroup, false);


        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
