/*
 * The factories inflate dialog_edit_name without attaching it, add it to the parent when asked,
 * and pass the root to bind. bind finds each view by id and builds the binding through a
 * constructor that only stores what it is given.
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
 * View binding of dialog_edit_name: the name field, the close icon and the submit button.
 */
public final class DialogEditNameBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivClose;
    public final EditText etEditName;
    /**
     * Typed as TextView, so any TextView subclass at this id fits the field.
     */
    public final TextView buttonSubmit;

    private DialogEditNameBinding(LinearLayout rootView, ImageView ivClose, EditText etEditName, TextView buttonSubmit) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.etEditName = etEditName;
        this.buttonSubmit = buttonSubmit;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogEditNameBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and false, so no parent receives the view.
        return inflate(inflater, null, false);
    }

    public static DialogEditNameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_edit_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogEditNameBinding bind(View rootView) {
        // A root that is not a LinearLayout fails the cast here with a ClassCastException.
        return new DialogEditNameBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.ivClose),
                rootView.findViewById(R.id.etEditName),
                rootView.findViewById(R.id.buttonSubmit));
    }
}
