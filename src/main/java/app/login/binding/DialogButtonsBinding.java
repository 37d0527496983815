/*
 * Holds typed references to the views of the fragment_dialog_buttons layout: a ConstraintLayout
 * root, two DDSButton buttons, a Guideline and two TextView fields. inflate builds the view tree,
 * optionally adds it to a parent, and always hands the root to bind. bind looks up each child id
 * in a fixed order and either builds the binding or throws, naming the first id it did not find.
 */
package app.login.binding;

import app.login.res.AppViewIds;
import app.login.res.AppLayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.valdevio.dallalia.core_design.component.DDSButton;

import s3.a_2;
import s3.b_2;

public final class DialogButtonsBinding implements a_2 {
    public final ConstraintLayout rootView;

    public final DDSButton buttonOk;

    public final DDSButton buttonCancel;

    public final Guideline guideline;

    public final TextView textDescription;

    public final TextView textTitle;

    public DialogButtonsBinding(ConstraintLayout rootView, DDSButton buttonOk,
                                DDSButton buttonCancel, Guideline guideline, TextView textDescription,
                                TextView textTitle) {
        this.rootView = rootView;
        this.buttonOk = buttonOk;
        this.buttonCancel = buttonCancel;
        this.guideline = guideline;
        this.textDescription = textDescription;
        this.textTitle = textTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the inflated root stays detached until the caller adds
     * getRoot() to a hierarchy.
     */
    public static DialogButtonsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
        // attachToRoot is always false here, so the layout is only added to parent by the explicit
        // addView below. With attachToParent true, parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(AppLayoutIds.fragment_dialog_buttons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogButtonsBinding bind(View rootView) {
        int id;
        // id is reassigned before every lookup, so a null result breaks out of this block with id
        // still holding the id that failed. For example, if the ok button is found but
        // dialog_button_cancel is not, the message names dialog_button_cancel and the later
        // lookups never run.
        missingId: {
            id = AppViewIds.dialog_button_ok;
            DDSButton buttonOk = (DDSButton) b_2.a(rootView, id);
            if (buttonOk == null) {
                break missingId;
            }

            id = AppViewIds.dialog_button_cancel;
            DDSButton buttonCancel = (DDSButton) b_2.a(rootView, id);
            if (buttonCancel == null) {
                break missingId;
            }

            id = AppViewIds.dialog_guideline;
            Guideline guideline = (Guideline) b_2.a(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = AppViewIds.dialog_text_description;
            TextView textDescription = (TextView) b_2.a(rootView, id);
            if (textDescription == null) {
                break missingId;
            }

            id = AppViewIds.dialog_text_title;
            TextView textTitle = (TextView) b_2.a(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout; each cast above
            // does the same when a view with that id has an unexpected type.
            return new DialogButtonsBinding((ConstraintLayout) rootView, buttonOk, buttonCancel,
                    guideline, textDescription, textTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
