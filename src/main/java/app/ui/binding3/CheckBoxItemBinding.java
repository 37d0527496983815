/*
 * Holds the root ConstraintLayout and its single CheckBox for a check-box item layout. It is
 * created either by inflating the layout or by handing an existing view tree to bind, which finds
 * the CheckBox by id.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.di.LayoutIds;
import app.di.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckBoxItemBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final CheckBox checkBox;

    public CheckBoxItemBinding(ConstraintLayout rootView, CheckBox checkBox) {
        this.rootView = rootView;
        this.checkBox = checkBox;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CheckBoxItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CheckBoxItemBinding inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so bind receives the new root itself. Attaching is done by
        // hand below, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.CHECK_BOX_ITEM, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CheckBoxItemBinding bind(View rootView) {
        int id;
        // The labeled block lets a failed lookup break out to the shared error path while id still
        // holds the id that was missing.
        missingId: {
            id = ResourceIds.check_box;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or this cast throws.
            return new CheckBoxItemBinding((ConstraintLayout) rootView, checkBox);
        }
        // Turns the numeric id into its resource name, so the exception message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
