/*
 * Holds the growth record form's views. inflate builds activity_growth_register and passes its
 * root to bind, which looks each view up by id and hands them to the private constructor. The root
 * must be a LinearLayout, or the cast in bind throws.
 */
package com.valdevio.dallalia.feature.growth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * View binding of activity_growth_register: the growth record form: close button, the measuring day (tap to pick), height and weight fields and the complete button.
 */
public final class ActivityGrowthRegisterBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivClose;
    public final TextView tvDate;
    public final EditText etHeight;
    public final EditText etWeight;
    public final Button btnComplete;

    private ActivityGrowthRegisterBinding(LinearLayout rootView, ImageView ivClose, TextView tvDate, EditText etHeight, EditText etWeight, Button btnComplete) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvDate = tvDate;
        this.etHeight = etHeight;
        this.etWeight = etWeight;
        this.btnComplete = btnComplete;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityGrowthRegisterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityGrowthRegisterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attached while inflating, so bind gets the layout's own root, with layout params
        // from parent when one is given. addView then attaches it on request, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_growth_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No lookup is checked: a field is null when findViewById finds no view with its id. A view
     * whose type differs from its field's throws ClassCastException.
     */
    public static ActivityGrowthRegisterBinding bind(View rootView) {
        return new ActivityGrowthRegisterBinding(
                (LinearLayout) rootView,
                rootView.findViewById(R.id.ivClose),
                rootView.findViewById(R.id.tvDate),
                rootView.findViewById(R.id.etHeight),
                rootView.findViewById(R.id.etWeight),
                rootView.findViewById(R.id.btnComplete));
    }
}
