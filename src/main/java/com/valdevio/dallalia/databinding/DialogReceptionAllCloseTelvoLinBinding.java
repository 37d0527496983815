/*
 * Gives dialog code the close icon and confirm button of the inflated reception-close layout, for
 * click handling only; the data-binding overrides are all empty.
 */
package com.valdevio.dallalia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/dialog_reception_all_close_telvo_lin.xml: its views, found by id; the layout binds no variables.
 */
public final class DialogReceptionAllCloseTelvoLinBinding extends ViewDataBinding {
    public final ImageView ivClose;
    public final Button ddsConfirmBtn;

    private DialogReceptionAllCloseTelvoLinBinding(View root) {
        // A null binding component and zero local slots: no field or LiveData is watched.
        super(null, root, 0);
        // Each lookup yields null if its id is absent from the inflated tree.
        this.ivClose = root.findViewById(R.id.ivClose);
        this.ddsConfirmBtn = root.findViewById(R.id.ddsConfirmBtn);
    }

    public static DialogReceptionAllCloseTelvoLinBinding inflate(LayoutInflater inflater) {
        // Without a parent the root gets no LayoutParams until something attaches it.
        return new DialogReceptionAllCloseTelvoLinBinding(inflater.inflate(R.layout.dialog_reception_all_close_telvo_lin, null, false));
    }

    public static DialogReceptionAllCloseTelvoLinBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater turn the root's layout_ attributes into LayoutParams of
        // the parent's type.
        return new DialogReceptionAllCloseTelvoLinBinding(inflater.inflate(R.layout.dialog_reception_all_close_telvo_lin, parent, attachToParent));
    }

    public static DialogReceptionAllCloseTelvoLinBinding bind(View view) {
        // Wraps an already inflated view; ids missing from it leave the matching fields null.
        return new DialogReceptionAllCloseTelvoLinBinding(view);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, so executePendingBindings returns at once.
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
