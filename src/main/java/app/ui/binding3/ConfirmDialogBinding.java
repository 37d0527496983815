/*
 * View binding for a confirm dialog layout: one DDSButton and two TextViews under a
 * ConstraintLayout root. bind resolves the three children in order, button first, and returns the
 * binding only when all three are found. Otherwise it throws a NullPointerException naming the
 * first missing id. This class has no inflate method, so callers inflate the layout themselves and
 * pass in its root.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.ResourceIds;

import com.valdevio.dallalia.core_design.component.DDSButton;

public final class ConfirmDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final DDSButton buttonConfirm;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final TextView textMessage;

    public ConfirmDialogBinding(@NonNull ConstraintLayout rootView, @NonNull DDSButton buttonConfirm, @NonNull TextView textTitle, @NonNull TextView textMessage) {
        this.rootView = rootView;
        this.buttonConfirm = buttonConfirm;
        this.textTitle = textTitle;
        this.textMessage = textMessage;
    }

    @NonNull
    public static ConfirmDialogBinding bind(@NonNull View rootView) {
        // One id variable is reused so the failure path knows which lookup failed. A later view is
        // never looked up once an earlier one is missing.
        int id = ResourceIds.id2131297538;
        DDSButton buttonConfirm = ViewBindings.findChildViewById(rootView, id);
        if (buttonConfirm != null) {
            id = ResourceIds.id2131299180;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle != null) {
                id = ResourceIds.id2131299181;
                TextView textMessage = ViewBindings.findChildViewById(rootView, id);
                if (textMessage != null) {
                    return new ConfirmDialogBinding((ConstraintLayout) rootView, buttonConfirm, textTitle, textMessage);
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName throws its own exception if the id has no resource entry.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
