/*
 * Gives the certification result screen its list and link button, each found by id once in the
 * private constructor. Each factory leads to that constructor, either by inflating
 * activity_certification_result or by reusing a given view. The overridden data-binding hooks
 * report no pending work and accept no variables, since nothing is bound.
 */
package com.valdevio.dallalia.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/activity_certification_result.xml: its views, found by id; the layout binds no variables.
 */
public final class ActivityCertificationResultBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final Button btnLink;

    private ActivityCertificationResultBinding(View root) {
        super(null, root, 0);
        // findViewById returns null when the id is absent from the tree, so calling bind on an
        // unrelated view leaves these fields null.
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.btnLink = root.findViewById(R.id.btnLink);
    }

    public static ActivityCertificationResultBinding inflate(LayoutInflater inflater) {
        return new ActivityCertificationResultBinding(inflater.inflate(R.layout.activity_certification_result, null, false));
    }

    public static ActivityCertificationResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ActivityCertificationResultBinding(inflater.inflate(R.layout.activity_certification_result, parent, attachToParent));
    }

    public static ActivityCertificationResultBinding bind(View view) {
        return new ActivityCertificationResultBinding(view);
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

    /**
     * Returning false tells callers of setVariable that this layout uses no variable with the
     * given id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
