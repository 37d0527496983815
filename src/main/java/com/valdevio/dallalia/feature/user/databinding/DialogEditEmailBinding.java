/*
 * Gives the edit-email dialog its close icon, email field, error text and submit view. bind looks
 * each one up by id and passes them to a constructor that only stores them. Both inflate variants
 * inflate dialog_edit_email unattached and then call bind. Showing or hiding the error text is
 * left to the caller.
 */
package com.valdevio.dallalia.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.valdevio.dallalia.R;

/**
 * View binding of dialog_edit_email: the email field, its error line, the close icon and the submit button.
 */
public final class DialogEditEmailBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivClose;
    public final EditText etEditEmail;
    public final TextView tvErrorAlert;
    public final TextView ddsSubmitButton;

    private DialogEditEmailBinding(LinearLayout rootView, ImageView ivClose, EditText etEditEmail, TextView tvErrorAlert, TextView ddsSubmitButton) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.etEditEmail = etEditEmail;
        this.tvErrorAlert = tvErrorAlert;
        this.ddsSubmitButton = ddsSubmitButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogEditEmailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogEditEmailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_edit_email, parent, false);
        // Adding the view after inflation keeps the returned root as the dialog's own
        // LinearLayout, which bind then casts.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout root of dialog_edit_email; any id that is not found leaves
     * the matching field null.
     */
    public static DialogEditEmailBinding bind(View rootView) {
        return new DialogEditEmailBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.ivClose),
                rootView.findViewById(R.id.etEditEmail),
                rootView.findViewById(R.id.tvErrorAlert),
                rootView.findViewById(R.id.ddsSubmitButton));
    }
}
