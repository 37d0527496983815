/*
 * Exposes the label and the payment-change and retry buttons of the inflated payment-failed sheet,
 * so the sheet code sets text and handles both actions.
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
 * Binding of res/layout/dialog_membership_payment_failed.xml (MembershipPaymentFailedBottomSheet): the views that the sheet looks up, found by id;
 * the layout binds no variables.
 */
public final class DialogMembershipPaymentFailedBinding extends ViewDataBinding {
    /**
     * Null if the layout has no firstLabel id; the sheet writes its message through this field.
     */
    public final TextView firstLabel;
    public final Button buttonPaymentChange;
    public final Button buttonRetry;

    private DialogMembershipPaymentFailedBinding(View root) {
        // A null binding component and zero local field slots, so no change callbacks are
        // registered.
        super(null, root, 0);
        // All three lookups search the inflated tree only.
        this.firstLabel = root.findViewById(R.id.firstLabel);
        this.buttonPaymentChange = root.findViewById(R.id.buttonPaymentChange);
        this.buttonRetry = root.findViewById(R.id.buttonRetry);
    }

    public static DialogMembershipPaymentFailedBinding inflate(LayoutInflater inflater) {
        // The sole factory, with no parent, so the root receives no LayoutParams here.
        return new DialogMembershipPaymentFailedBinding(inflater.inflate(R.layout.dialog_membership_payment_failed, null, false));
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing pending means executePendingBindings returns without binding.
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
        // Returns false for any id.
        return false;
    }
}
