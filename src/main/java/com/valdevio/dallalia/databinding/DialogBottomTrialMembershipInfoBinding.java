/*
 * Gives TrialMembershipInfoBottomSheet its image view and button, found once by id in the
 * constructor; a missing id leaves the field null with no error.
 */
package com.valdevio.dallalia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/trial_membership_info.xml (TrialMembershipInfoBottomSheet): the views that the sheet looks up, found by id;
 * the layout binds no variables.
 */
public final class DialogBottomTrialMembershipInfoBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final Button button;

    private DialogBottomTrialMembershipInfoBinding(View root) {
        super(null, root, 0);
        this.imageView = root.findViewById(R.id.imageView);
        this.button = root.findViewById(R.id.button);
    }

    /**
     * With a null parent, the root's own layout attributes are not applied at inflation, so
     * whoever adds the view supplies them.
     */
    public static DialogBottomTrialMembershipInfoBinding inflate(LayoutInflater inflater) {
        return new DialogBottomTrialMembershipInfoBinding(inflater.inflate(R.layout.trial_membership_info, null, false));
    }

    @Override
    protected void executeBindings() {
    }

    /**
     * Returning false makes executePendingBindings return without calling the empty
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Refuses every variable id by returning false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
