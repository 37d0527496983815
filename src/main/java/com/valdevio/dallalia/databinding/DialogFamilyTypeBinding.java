/*
 * Exposes the family-members, non-family and cancel buttons of the inflated family-type layout so
 * the dialog can react to each choice; no value is data-bound.
 */
package com.valdevio.dallalia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/dialog_family_type.xml: its views, found by id; the layout binds no variables.
 */
public final class DialogFamilyTypeBinding extends ViewDataBinding {
    public final Button btnFamilyMembers;
    public final Button btnNonFamily;
    public final Button btnCancel;

    private DialogFamilyTypeBinding(View root) {
        // A null binding component and zero local field slots, so nothing is registered for change
        // callbacks.
        super(null, root, 0);
        // Each of these lookups gives null if the layout has no view with that id.
        this.btnFamilyMembers = root.findViewById(R.id.btnFamilyMembers);
        this.btnNonFamily = root.findViewById(R.id.btnNonFamily);
        this.btnCancel = root.findViewById(R.id.btnCancel);
    }

    public static DialogFamilyTypeBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root has no LayoutParams until it is attached.
        return new DialogFamilyTypeBinding(inflater.inflate(R.layout.dialog_family_type, null, false));
    }

    public static DialogFamilyTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent provides LayoutParams of its own type for the root's layout_ attributes.
        return new DialogFamilyTypeBinding(inflater.inflate(R.layout.dialog_family_type, parent, attachToParent));
    }

    public static DialogFamilyTypeBinding bind(View view) {
        // Wraps an existing view; its children must carry the three ids or the fields are null.
        return new DialogFamilyTypeBinding(view);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, so executePendingBindings does nothing.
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
        // The layout has no variables, so every id is refused.
        return false;
    }
}
