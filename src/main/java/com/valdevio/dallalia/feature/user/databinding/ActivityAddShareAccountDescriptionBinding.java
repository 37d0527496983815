/*
 * Holds the back image of the description layout, found in the constructor that every factory
 * calls. The data binding overrides do no work, since no variables or observed fields exist.
 */
package com.valdevio.dallalia.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/activity_add_share_account_description.xml: its views, found by id; the layout binds no variables.
 */
public final class ActivityAddShareAccountDescriptionBinding extends ViewDataBinding {
    public final ImageView ivBack;

    private ActivityAddShareAccountDescriptionBinding(View root) {
        // Null binding component and 0 local fields, so onFieldChange has nothing to observe.
        super(null, root, 0);
        // A layout lacking ivBack leaves the field null instead of throwing.
        this.ivBack = root.findViewById(R.id.ivBack);
    }

    public static ActivityAddShareAccountDescriptionBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout parameters are not resolved against a
        // container.
        return new ActivityAddShareAccountDescriptionBinding(inflater.inflate(R.layout.activity_add_share_account_description, null, false));
    }

    public static ActivityAddShareAccountDescriptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ActivityAddShareAccountDescriptionBinding(inflater.inflate(R.layout.activity_add_share_account_description, parent, attachToParent));
    }

    public static ActivityAddShareAccountDescriptionBinding bind(View view) {
        return new ActivityAddShareAccountDescriptionBinding(view);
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
        // Any variable id is rejected with false.
        return false;
    }
}
