/*
 * Binds item_list_with_footer: inflate creates the views and always passes the new root to bind,
 * which finds recycler_view and footer_text below the root and stores them, with the root, in
 * final fields. Every field is non-null once bind returns, because bind throws instead of building
 * a holder with a missing view.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutIds;
import app.resources4.ViewIds;

/**
 * View binding of the home content row layout item_list_with_footer.
 */
public final class ItemListWithFooterBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.TextView footerText;

    public ItemListWithFooterBinding(@NonNull ConstraintLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull android.widget.TextView footerText) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemListWithFooterBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached, using parent only for layout parameters; addView below
        // attaches it at most once.
        View root = inflater.inflate(LayoutIds.item_list_with_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemListWithFooterBinding bind(@NonNull View rootView) {
        // Checked in the order recycler_view, footer_text; a missing view throws naming its id.
        int id;
        // A null lookup breaks here, leaving id at the view that was missing; for example, if
        // recycler_view is found but footer_text is absent, id ends at ViewIds.footer_text.
        missingId: {
            id = ViewIds.recycler_view;
            androidx.recyclerview.widget.RecyclerView recyclerView = (androidx.recyclerview.widget.RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.footer_text;
            android.widget.TextView footerText = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            return new ItemListWithFooterBinding((ConstraintLayout) rootView, recyclerView, footerText);
        }
        // getResourceName turns the numeric id into its package:id/name form for the message; an
        // id that is not a resource would make this call throw instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
