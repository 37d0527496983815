/*
 * View binding for the AnimIds.dialogButton layout. inflate builds the view tree, and bind finds
 * the four required children (button, title, caption, btnSelect) and stores them with the root.
 * The lookups run in that order and stop at the first missing child, whose resource name goes into
 * the thrown NullPointerException.
 */
package databinding;

import app.login.injection.AnimIds;
import app.login.injection.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valdevio.dallalia.core_design.component.CommonButton;

public final class DialogButtonBinding implements ViewBinding {
    /**
     * Holds the view given to bind, cast to ConstraintLayout; a layout root of any other type
     * makes bind throw ClassCastException.
     */
    public final ConstraintLayout root;
    public final CommonButton button;
    public final TextView title;
    public final TextView caption;
    public final TextView btnSelect;

    public DialogButtonBinding(ConstraintLayout rootView, CommonButton button, TextView title, TextView caption, TextView btnSelect) {
        this.root = rootView;
        this.button = button;
        this.title = title;
        this.caption = caption;
        this.btnSelect = btnSelect;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static DialogButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and, if attachToParent is true, added to parent
        // afterwards, so a null parent with attachToParent true fails at addView.
        View root = inflater.inflate(AnimIds.dialogButton, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogButtonBinding bind(View rootView) {
        // id is reassigned before each lookup, so it always names the child being checked; for
        // example, if button, title and caption exist but btnSelect does not, the message carries
        // the resource name of ViewIds.btnSelect.
        int id = ViewIds.button;
        CommonButton button = (CommonButton) ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = ViewIds.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = ViewIds.caption;
                TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (caption != null) {
                    id = ViewIds.btnSelect;
                    TextView btnSelect = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (btnSelect != null) {
                        return new DialogButtonBinding((ConstraintLayout) rootView, button, title, caption, btnSelect);
                    }
                }
            }
        }
        String errorMessage = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(errorMessage));
    }
}
