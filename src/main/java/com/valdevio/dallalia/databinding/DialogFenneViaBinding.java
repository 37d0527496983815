/*
 * Lets the password-entry dialog reach its title, subtitle and two lists, and copies the view
 * model's title and description into the texts when bindings execute.
 */
package com.valdevio.dallalia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.payment.viewmodel.PasswordEnrollViewModel;
import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/dialog_fenne_via.xml (FenneViaDialog): the title and subtitle, the input
 * slots (secondListView) and the keypad (firstListView); executeBindings shows the view model's
 * title and description.
 */
public final class DialogFenneViaBinding extends ViewDataBinding {
    public final TextView titleView;
    public final TextView subtitleView;
    public final RecyclerView secondListView;
    public final RecyclerView firstListView;
    /**
     * Assigning this field requests no rebind; the texts change only when a later
     * executePendingBindings runs executeBindings.
     */
    public PasswordEnrollViewModel viewModel;

    private DialogFenneViaBinding(View root) {
        super(null, root, 0);
        this.titleView = root.findViewById(R.id.titleView);
        this.subtitleView = root.findViewById(R.id.subtitleView);
        this.secondListView = root.findViewById(R.id.secondListView);
        this.firstListView = root.findViewById(R.id.firstListView);
    }

    public static DialogFenneViaBinding inflate(LayoutInflater inflater) {
        return new DialogFenneViaBinding(inflater.inflate(R.layout.dialog_fenne_via, null, false));
    }

    @Override
    protected void executeBindings() {
        // Reads the field into a local once, so a single pass uses one model throughout.
        PasswordEnrollViewModel model = viewModel;
        // Without a model the texts keep whatever they held.
        if (model == null) return;
        // Values are read once per pass and nothing is observed, so later changes reach the views
        // only when bindings execute again.
        String title = model.getViewStates().getTitle().getValue();
        CharSequence description = model.getViewStates().getDescription().getValue();
        // A null value clears the text, since TextView.setText(null) shows an empty string.
        titleView.setText(title);
        subtitleView.setText(description);
    }

    @Override
    public boolean hasPendingBindings() {
        // executePendingBindings runs executeBindings only when this is true, so setting the model
        // is what enables the text copy.
        return viewModel != null;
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
        // Returns false for every variable id, so the model must be assigned through the public
        // field.
        return false;
    }
}
