/*
 * Gives the membership payment-change sheet its close icon, payment list and complete button; the
 * sheet fills the list and wires the clicks itself.
 */
package com.valdevio.dallalia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/dialog_membership_payment_change.xml (MembershipPaymentChangeBottomSheet): the views that the sheet looks up, found by id;
 * the layout binds no variables.
 */
public final class DialogMembershipPaymentChangeBinding extends ViewDataBinding {
    /**
     * Each field is null if the inflated tree has no view with that id.
     */
    public final ImageView ivClose;
    public final RecyclerView recyclerView;
    public final Button buttonComplete;

    private DialogMembershipPaymentChangeBinding(View root) {
        // No binding component and zero local slots: nothing here is observed.
        super(null, root, 0);
        this.ivClose = root.findViewById(R.id.ivClose);
        // Only looked up; the sheet must set its adapter and layout manager.
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.buttonComplete = root.findViewById(R.id.buttonComplete);
    }

    public static DialogMembershipPaymentChangeBinding inflate(LayoutInflater inflater) {
        // Parentless inflation, so the root's layout_ attributes yield no LayoutParams until a
        // container adds it.
        return new DialogMembershipPaymentChangeBinding(inflater.inflate(R.layout.dialog_membership_payment_change, null, false));
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // No pending work, so executePendingBindings skips the empty executeBindings.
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
        // Every variable id is refused, because the layout declares none.
        return false;
    }
}
