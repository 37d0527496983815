/*
 * Holds the saved-record dialog's message text and confirm button. inflate builds
 * dialog_register_growth_success, and bind takes both views from its root, which has to be a
 * LinearLayout.
 */
package com.valdevio.dallalia.feature.growth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * View binding of dialog_register_growth_success: the note that a growth record was saved, with its confirm button.
 */
public final class DialogRegisterGrowthSuccessBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView message;
    public final Button btnConfirm;

    private DialogRegisterGrowthSuccessBinding(LinearLayout rootView, TextView message, Button btnConfirm) {
        this.rootView = rootView;
        this.message = message;
        this.btnConfirm = btnConfirm;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogRegisterGrowthSuccessBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false to the inflater keeps the return value at this layout's root for bind. addView
     * attaches it afterwards when attachToParent is true, and parent is then required.
     */
    public static DialogRegisterGrowthSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_register_growth_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById results go in unchecked, so a view missing from the layout leaves its field
     * null.
     */
    public static DialogRegisterGrowthSuccessBinding bind(View rootView) {
        return new DialogRegisterGrowthSuccessBinding(
                (LinearLayout) rootView,
                rootView.findViewById(R.id.message),
                rootView.findViewById(R.id.btnConfirm));
    }
}
