/*
 * View binding for the input form layout, holding typed references to the root ConstraintLayout
 * and six child views. inflate builds the layout with a LayoutInflater, optionally attaches it to
 * a parent, and passes it to bind, which finds each child by id and constructs the binding.
 * Callers reach the views through the public fields, and getRoot returns the view to put on
 * screen.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valdevio.dallalia.core_design.component.DDSButton;

import res.LayoutIds;
import res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InputFormBinding implements ViewBinding {

    public final DDSButton actionButton;

    public final LinearLayout container;

    public final ImageView iconView;

    public final EditText inputField;

    public final TextView labelView;

    public final TextView hintView;

    public final ConstraintLayout root;

    public InputFormBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, EditText editText, ImageView imageView, DDSButton dDSButton, TextView textView, TextView textView2) {
        this.root = constraintLayout;
        this.container = linearLayout;
        this.inputField = editText;
        this.iconView = imageView;
        this.actionButton = dDSButton;
        this.labelView = textView;
        this.hintView = textView2;
    }

    /**
     * Looks the children up in a fixed order and sets i before each lookup, so when one is absent
     * i still holds that view's id; the root must also be a ConstraintLayout, or the cast throws
     * ClassCastException.
     */
    public static InputFormBinding bind(View view) {
        int i = ViewIds.container;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            i = ViewIds.input_field;
            EditText editText = (EditText) ViewBindings.findChildViewById(view, i);
            if (editText != null) {
                i = ViewIds.icon;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView != null) {
                    i = ViewIds.action_button;
                    DDSButton dDSButton = (DDSButton) ViewBindings.findChildViewById(view, i);
                    if (dDSButton != null) {
                        // labelView is filled from the view with id description, not from one with
                        // a label id.
                        i = ViewIds.description;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView != null) {
                            i = ViewIds.hint;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView2 != null) {
                                return new InputFormBinding((ConstraintLayout) view, linearLayout, editText, imageView, dDSButton, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; if just the hint view is missing, for example,
        // the message names the hint resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates without a parent and without attaching, so the new root view has no parent.
     */
    public static InputFormBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static InputFormBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflates with attachToParent false so the returned view is the layout root rather than
        // the parent, then adds it manually when z is true; z true with a null viewGroup throws
        // NullPointerException.
        View inflate = layoutInflater.inflate(LayoutIds.input_form, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
