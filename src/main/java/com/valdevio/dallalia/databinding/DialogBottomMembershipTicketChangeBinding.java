/*
 * Gives MembershipTicketChangeBottomSheet its positive and negative buttons, looked up once by id
 * in the constructor. inflate creates the layout without a parent, and the constructor registers
 * zero observed fields with ViewDataBinding, so nothing here reacts to data. A button whose id is
 * missing stays null rather than throwing.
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
 * Binding of res/layout/membership_ticket_change.xml (MembershipTicketChangeBottomSheet): the views that the sheet looks up, found by id;
 * the layout binds no variables.
 */
public final class DialogBottomMembershipTicketChangeBinding extends ViewDataBinding {
    public final Button buttonPositive;
    public final Button buttonNegative;

    private DialogBottomMembershipTicketChangeBinding(View root) {
        super(null, root, 0);
        this.buttonPositive = root.findViewById(R.id.buttonPositive);
        this.buttonNegative = root.findViewById(R.id.buttonNegative);
    }

    public static DialogBottomMembershipTicketChangeBinding inflate(LayoutInflater inflater) {
        return new DialogBottomMembershipTicketChangeBinding(inflater.inflate(R.layout.membership_ticket_change, null, false));
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    /**
     * Requests no rebind, since there is nothing to rebind.
     */
    @Override
    public void invalidateAll() {
    }

    /**
     * No field is observed, so a change notice is never handled and causes no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
