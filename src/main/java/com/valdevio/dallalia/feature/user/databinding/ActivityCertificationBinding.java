/*
 * Holds the certification screen's back icon, title and certification button, each looked up once
 * in the private constructor. The three static factories either inflate activity_certification or
 * wrap a view that is already inflated, and all of them end in that constructor. The hooks that
 * ViewDataBinding requires are empty or return false, because nothing here is data-bound.
 */
package com.valdevio.dallalia.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/activity_certification.xml: its views, found by id; the layout binds no variables.
 */
public final class ActivityCertificationBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final TextView tvCertificationTitle;
    public final Button buttonCertification;

    private ActivityCertificationBinding(View root) {
        // A null binding component and zero local fields mean the base class tracks no observable
        // fields for this binding.
        super(null, root, 0);
        this.ivBack = root.findViewById(R.id.ivBack);
        this.tvCertificationTitle = root.findViewById(R.id.tvCertificationTitle);
        this.buttonCertification = root.findViewById(R.id.buttonCertification);
    }

    /**
     * Without a parent, the root's layout_ attributes get no LayoutParams until the caller adds
     * the view to some container.
     */
    public static ActivityCertificationBinding inflate(LayoutInflater inflater) {
        return new ActivityCertificationBinding(inflater.inflate(R.layout.activity_certification, null, false));
    }

    public static ActivityCertificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ActivityCertificationBinding(inflater.inflate(R.layout.activity_certification, parent, attachToParent));
    }

    public static ActivityCertificationBinding bind(View view) {
        return new ActivityCertificationBinding(view);
    }

    @Override
    protected void executeBindings() {
    }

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
