/*
 * Holds the back image and the three buttons of the add-share-account layout, found once in the
 * constructor. All three factories pass a view to that constructor. The data binding overrides
 * report no pending work and accept no variable.
 */
package com.valdevio.dallalia.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/activity_add_share_account.xml: its views, found by id; the layout binds no variables.
 */
public final class ActivityAddShareAccountBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final Button buttonRepresentative;
    public final Button buttonCreateCode;
    public final Button buttonInputCode;

    private ActivityAddShareAccountBinding(View root) {
        // No binding component and a local field count of 0, which matches onFieldChange observing
        // nothing.
        super(null, root, 0);
        // findViewById gives null for an id the layout lacks, so a field can be null instead of
        // the constructor throwing.
        this.ivBack = root.findViewById(R.id.ivBack);
        this.buttonRepresentative = root.findViewById(R.id.buttonRepresentative);
        this.buttonCreateCode = root.findViewById(R.id.buttonCreateCode);
        this.buttonInputCode = root.findViewById(R.id.buttonInputCode);
    }

    public static ActivityAddShareAccountBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout parameters are not resolved against any container.
        return new ActivityAddShareAccountBinding(inflater.inflate(R.layout.activity_add_share_account, null, false));
    }

    public static ActivityAddShareAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the root stays the layout itself; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_add_share_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityAddShareAccountBinding(root);
    }

    public static ActivityAddShareAccountBinding bind(View view) {
        return new ActivityAddShareAccountBinding(view);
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
        // Returning false tells the caller that no variable id is accepted, whatever the value.
        return false;
    }
}
