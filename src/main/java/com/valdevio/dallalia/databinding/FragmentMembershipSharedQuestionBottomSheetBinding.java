/*
 * Exposes the submit button of the inflated membership-shared question sheet for click handling;
 * the ViewDataBinding hooks are left empty.
 */
package com.valdevio.dallalia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/membership_shared_question.xml (MembershipSharedQuestionBottomSheet): the views that the sheet looks up, found by id;
 * the layout binds no variables.
 */
public final class FragmentMembershipSharedQuestionBottomSheetBinding extends ViewDataBinding {
    public final Button buttonSubmit;

    private FragmentMembershipSharedQuestionBottomSheetBinding(View root) {
        // A null binding component and zero local slots, so nothing is observed.
        super(null, root, 0);
        // Null when the inflated tree has no view with this id.
        this.buttonSubmit = root.findViewById(R.id.buttonSubmit);
    }

    public static FragmentMembershipSharedQuestionBottomSheetBinding inflate(LayoutInflater inflater) {
        // The only factory; with no parent, the root gets no LayoutParams during inflation.
        return new FragmentMembershipSharedQuestionBottomSheetBinding(inflater.inflate(R.layout.membership_shared_question, null, false));
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is pending, so executePendingBindings returns before binding.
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
        // Rejects every variable id because the layout declares none.
        return false;
    }
}
