/*
 * Holds one growth-history row's views, found once by id so list code can fill the date, value,
 * percentile and age texts and wire the delete button without looking them up again. Both inflate
 * overloads end in bind, which also wraps a row that was inflated elsewhere.
 */
package com.valdevio.dallalia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * View binding of item_kids_growth_history: one growth record: its date, value, percentile and the child's age, with a delete button.
 */
public final class KidsGrowthItemBinding implements ViewBinding {
    /**
     * Kept private; callers reach the row root through getRoot.
     */
    private final LinearLayout rootView;
    public final TextView tvDate;
    public final TextView tvValue;
    public final TextView tvPercentile;
    public final TextView tvAge;
    public final Button btnDelete;

    private KidsGrowthItemBinding(LinearLayout rootView, TextView tvDate, TextView tvValue, TextView tvPercentile, TextView tvAge, Button btnDelete) {
        this.rootView = rootView;
        this.tvDate = tvDate;
        this.tvValue = tvValue;
        this.tvPercentile = tvPercentile;
        this.tvAge = tvAge;
        this.btnDelete = btnDelete;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static KidsGrowthItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attachToRoot false, so bind receives the row itself; when
     * attachToParent is true the row is then added with addView, so parent must not be null in
     * that case.
     */
    public static KidsGrowthItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_kids_growth_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static KidsGrowthItemBinding bind(View rootView) {
        return new KidsGrowthItemBinding(
                (LinearLayout) rootView,
                rootView.findViewById(R.id.tvDate),
                rootView.findViewById(R.id.tvValue),
                rootView.findViewById(R.id.tvPercentile),
                rootView.findViewById(R.id.tvAge),
                rootView.findViewById(R.id.btnDelete));
    }
}
