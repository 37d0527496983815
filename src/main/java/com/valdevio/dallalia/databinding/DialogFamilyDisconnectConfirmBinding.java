/*
 * Holds the title and the two buttons of the inflated family-disconnect confirm layout for the
 * dialog to fill and wire; nothing is bound through data binding.
 */
package com.valdevio.dallalia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/dialog_family_disconnect_confirm.xml (FamilyDisconnectConfirmDialog): the
 * title and the cancel/confirm buttons, found by id; the layout binds no variables.
 */
public final class DialogFamilyDisconnectConfirmBinding extends ViewDataBinding {
    public final TextView titleText;
    public final Button rbCancel;
    public final Button rbConfirm;

    private DialogFamilyDisconnectConfirmBinding(View root) {
        // No binding component and no observable slots are set up.
        super(null, root, 0);
        // Each of the three lookups returns null if its id is missing from the inflated tree.
        this.titleText = root.findViewById(R.id.titleText);
        this.rbCancel = root.findViewById(R.id.rbCancel);
        this.rbConfirm = root.findViewById(R.id.rbConfirm);
    }

    public static DialogFamilyDisconnectConfirmBinding inflate(LayoutInflater inflater) {
        // The only factory: inflation has no parent, so the root gets no LayoutParams from this
        // call.
        return new DialogFamilyDisconnectConfirmBinding(inflater.inflate(R.layout.dialog_family_disconnect_confirm, null, false));
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is ever pending, so executePendingBindings skips the empty executeBindings.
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
        // Rejects every variable id, returning false.
        return false;
    }
}
