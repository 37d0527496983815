/*
 * Exposes the single action button of the inflated not-yet-sent prescription dialog so the
 * fragment can wire its click; no data binding takes place.
 */
package com.valdevio.dallalia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/not_yet_send_prescription_dialog.xml (NotYetSendPrescriptionDialogFragment): the views that the sheet
 * looks up, found by id; the layout binds no variables.
 */
public final class DialogNotYetSendPrescriptionBinding extends ViewDataBinding {
    public final Button buttonAction;

    private DialogNotYetSendPrescriptionBinding(View root) {
        // No observable slots and no binding component are set up.
        super(null, root, 0);
        // Null if the tree has no view with this id.
        this.buttonAction = root.findViewById(R.id.buttonAction);
    }

    public static DialogNotYetSendPrescriptionBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout_ attributes produce no LayoutParams yet.
        return new DialogNotYetSendPrescriptionBinding(inflater.inflate(R.layout.not_yet_send_prescription_dialog, null, false));
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports nothing pending, so executePendingBindings skips executeBindings.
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
