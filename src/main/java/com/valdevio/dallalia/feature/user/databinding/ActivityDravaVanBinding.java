/*
 * Exposes six views of the drava van screen: the back icon, three texts, the period radio group
 * and the confirm button. They are resolved by id in the constructor, which every factory reaches.
 * The class keeps the data-binding base class, but each inherited hook does nothing, so the views
 * are only ever changed through these fields.
 */
package com.valdevio.dallalia.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/activity_drava_van.xml: its views, found by id; the layout binds no variables.
 */
public final class ActivityDravaVanBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final TextView tvDescription;
    public final TextView tvSubDescription;
    /**
     * Nothing in this class reads or sets the checked button; it only exposes the group.
     */
    public final RadioGroup rgPeriod;
    public final Button btnConfirm;

    private ActivityDravaVanBinding(View root) {
        super(null, root, 0);
        this.ivBack = root.findViewById(R.id.ivBack);
        this.tvTitle = root.findViewById(R.id.tvTitle);
        this.tvDescription = root.findViewById(R.id.tvDescription);
        this.tvSubDescription = root.findViewById(R.id.tvSubDescription);
        this.rgPeriod = root.findViewById(R.id.rgPeriod);
        this.btnConfirm = root.findViewById(R.id.btnConfirm);
    }

    public static ActivityDravaVanBinding inflate(LayoutInflater inflater) {
        return new ActivityDravaVanBinding(inflater.inflate(R.layout.activity_drava_van, null, false));
    }

    /**
     * The parent supplies LayoutParams for the root, and the attach flag is passed straight to
     * LayoutInflater.
     */
    public static ActivityDravaVanBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ActivityDravaVanBinding(inflater.inflate(R.layout.activity_drava_van, parent, attachToParent));
    }

    public static ActivityDravaVanBinding bind(View view) {
        return new ActivityDravaVanBinding(view);
    }

    @Override
    protected void executeBindings() {
    }

    /**
     * Always false, so executePendingBindings finds no work for this binding.
     */
    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
