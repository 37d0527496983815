/*
 * Gives dialog code the close and confirm buttons of the inflated family-connection info layout;
 * the ViewDataBinding overrides do no binding work.
 */
package com.valdevio.dallalia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/dialog_family_connection_info.xml: its views, found by id; the layout binds no variables.
 */
public final class DialogFamilyConnectionInfoBinding extends ViewDataBinding {
    public final Button btnClose;
    public final Button btnConfirm;

    private DialogFamilyConnectionInfoBinding(View root) {
        // Zero local field slots: the binding holds no observed fields for onFieldChange to report
        // on.
        super(null, root, 0);
        // Null if the tree lacks this id, so click listeners set on it would throw.
        this.btnClose = root.findViewById(R.id.btnClose);
        this.btnConfirm = root.findViewById(R.id.btnConfirm);
    }

    public static DialogFamilyConnectionInfoBinding inflate(LayoutInflater inflater) {
        // Parentless inflation leaves the root without LayoutParams until the dialog window or a
        // container supplies them.
        return new DialogFamilyConnectionInfoBinding(inflater.inflate(R.layout.dialog_family_connection_info, null, false));
    }

    public static DialogFamilyConnectionInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new DialogFamilyConnectionInfoBinding(inflater.inflate(R.layout.dialog_family_connection_info, parent, attachToParent));
    }

    public static DialogFamilyConnectionInfoBinding bind(View view) {
        // Wraps a view that is already inflated; it is not checked against the layout.
        return new DialogFamilyConnectionInfoBinding(view);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // False makes executePendingBindings a no-op for this binding.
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
