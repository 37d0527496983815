/*
 * Wraps the inflated SSN-change confirm layout so dialog code can reach its cancel and confirm
 * texts as typed fields, while every data-binding hook is left empty.
 */
package com.valdevio.dallalia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/dialog_change_ssn_confirm.xml: its views, found by id; the layout binds no variables.
 */
public final class DialogChangeSsnConfirmBinding extends ViewDataBinding {
    public final TextView tvCancel;
    public final TextView tvConfirm;

    private DialogChangeSsnConfirmBinding(View root) {
        // A null binding component and zero local field slots mean this binding registers nothing
        // for change callbacks.
        super(null, root, 0);
        // findViewById returns null when the tree has no view with that id, so each field is null
        // for a layout that lacks it.
        this.tvCancel = root.findViewById(R.id.tvCancel);
        this.tvConfirm = root.findViewById(R.id.tvConfirm);
    }

    public static DialogChangeSsnConfirmBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes produce no LayoutParams until a container
        // adds the view.
        return new DialogChangeSsnConfirmBinding(inflater.inflate(R.layout.dialog_change_ssn_confirm, null, false));
    }

    public static DialogChangeSsnConfirmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new DialogChangeSsnConfirmBinding(inflater.inflate(R.layout.dialog_change_ssn_confirm, parent, attachToParent));
    }

    public static DialogChangeSsnConfirmBinding bind(View view) {
        return new DialogChangeSsnConfirmBinding(view);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Reporting nothing pending lets executePendingBindings return before calling the empty
        // executeBindings.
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
