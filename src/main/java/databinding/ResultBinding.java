/*
 * Holds the growth result row's views: the status and badge images and the measurement, register
 * date and description texts. Both inflate overloads end in bind, which casts the root to
 * LinearLayout and finds each child by id. A missing id leaves that field null instead of failing
 * here.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * View binding of item_growth_result: a growth result row: the latest measurement, its date, the status icon, badge and description.
 */
public final class ResultBinding implements ViewBinding {
    /**
     * Private, so callers reach the root only through getRoot.
     */
    private final LinearLayout rootView;
    public final ImageView ivStatus;
    public final ImageView ivBadge;
    public final TextView tvMeasurement;
    public final TextView tvRegisterDate;
    public final TextView tvDescription;

    private ResultBinding(LinearLayout rootView, ImageView ivStatus, ImageView ivBadge, TextView tvMeasurement, TextView tvRegisterDate, TextView tvDescription) {
        this.rootView = rootView;
        this.ivStatus = ivStatus;
        this.ivBadge = ivBadge;
        this.tvMeasurement = tvMeasurement;
        this.tvRegisterDate = tvRegisterDate;
        this.tvDescription = tvDescription;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no LayoutParams from one until it is added somewhere.
     */
    public static ResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with false so bind gets the row root, not the parent. Attaching needs a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.item_growth_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ResultBinding bind(View rootView) {
        return new ResultBinding(
                (LinearLayout) rootView,
                rootView.findViewById(R.id.ivStatus),
                rootView.findViewById(R.id.ivBadge),
                rootView.findViewById(R.id.tvMeasurement),
                rootView.findViewById(R.id.tvRegisterDate),
                rootView.findViewById(R.id.tvDescription));
    }
}
