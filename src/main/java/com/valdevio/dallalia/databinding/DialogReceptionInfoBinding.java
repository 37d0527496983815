/*
 * Holds the icon, waiting-time row, auto-cancel text and confirm button of the inflated reception
 * info layout; the dialog fills and shows them, and no value is data-bound.
 */
package com.valdevio.dallalia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/dialog_reception_info.xml: its views, found by id; the layout binds no variables.
 */
public final class DialogReceptionInfoBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final LinearLayout clWaitingTime;
    public final TextView tvAutoCancel;
    public final Button btnConfirm;

    private DialogReceptionInfoBinding(View root) {
        // No binding component and zero observable slots.
        super(null, root, 0);
        // All four lookups give null for ids the inflated tree lacks.
        this.iconView = root.findViewById(R.id.iconView);
        this.clWaitingTime = root.findViewById(R.id.clWaitingTime);
        this.tvAutoCancel = root.findViewById(R.id.tvAutoCancel);
        this.btnConfirm = root.findViewById(R.id.btnConfirm);
    }

    public static DialogReceptionInfoBinding inflate(LayoutInflater inflater) {
        // Parentless inflation, so no LayoutParams are made for the root here.
        return new DialogReceptionInfoBinding(inflater.inflate(R.layout.dialog_reception_info, null, false));
    }

    public static DialogReceptionInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout's own root instead of parent,
        // while a non-null parent still supplies LayoutParams.
        View root = inflater.inflate(R.layout.dialog_reception_info, parent, false);
        // A null parent is allowed: attachToParent is then ignored and the root stays detached.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // The binding wraps the layout root whether or not it was attached.
        return new DialogReceptionInfoBinding(root);
    }

    public static DialogReceptionInfoBinding bind(View view) {
        // The view must contain the four ids, or those fields are null.
        return new DialogReceptionInfoBinding(view);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // False, so executePendingBindings skips the empty executeBindings.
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
