/*
 * Binds the info_text layout's ConstraintLayout root and three TextView children, found by id
 * through ViewBindings.findChildViewById. Only the three-argument inflate is offered, so callers
 * always pass parent and the attach flag explicitly.
 */
package app.login.binding;

import app.login.res.AppViewIds;
import app.login.res.AppLayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InfoTextBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView textGuide1;

    public final TextView textGuide2;

    public final TextView textGuide3;

    public InfoTextBinding(ConstraintLayout rootView, TextView textGuide1, TextView textGuide2,
                           TextView textGuide3) {
        this.rootView = rootView;
        this.textGuide1 = textGuide1;
        this.textGuide2 = textGuide2;
        this.textGuide3 = textGuide3;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static InfoTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                          boolean attachToParent) {
        // Inflates without attaching; when attachToParent is true the root is added to parent
        // afterwards, which needs a non-null parent.
        View root = inflater.inflate(AppLayoutIds.info_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InfoTextBinding bind(View rootView) {
        int id;
        // Children are looked up in guide1, guide2, guide3 order. findChildViewById returns null
        // for an id it does not find, which breaks here with id still set to that view's id, and
        // getResourceName turns that id into the message.
        missingId: {
            id = AppViewIds.info_text_guide1;
            TextView textGuide1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textGuide1 == null) {
                break missingId;
            }

            id = AppViewIds.info_text_guide2;
            TextView textGuide2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textGuide2 == null) {
                break missingId;
            }

            id = AppViewIds.info_text_guide3;
            TextView textGuide3 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textGuide3 == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException when the layout root is not a
            // ConstraintLayout.
            return new InfoTextBinding((ConstraintLayout) rootView, textGuide1, textGuide2,
                    textGuide3);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
