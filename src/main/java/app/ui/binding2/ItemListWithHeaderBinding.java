/*
 * Binds item_list_with_header, a ConstraintLayout root holding header_text and recycler_view.
 * inflate builds the views from the layout resource and hands the root to bind. bind can also be
 * called on a view inflated elsewhere, and it is the only place that checks both children exist
 * before the constructor stores them.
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
 * View binding of the home content row layout item_list_with_header.
 */
public final class ItemListWithHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final android.widget.TextView headerText;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Stores the views as given with no checks; callers other than bind must pass the right
     * non-null views themselves.
     */
    public ItemListWithHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull android.widget.TextView headerText, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemListWithHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.item_list_with_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemListWithHeaderBinding bind(@NonNull View rootView) {
        // Checked in the order header_text, recycler_view; a missing view throws naming its id.
        int id;
        missingId: {
            id = ViewIds.header_text;
            // findChildViewById searches the views below rootView, not rootView itself, so a root
            // carrying this id would not count as the header.
            android.widget.TextView headerText = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = ViewIds.recycler_view;
            androidx.recyclerview.widget.RecyclerView recyclerView = (androidx.recyclerview.widget.RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Casting rootView throws ClassCastException when the layout's root is not a
            // ConstraintLayout; reaching here means both lookups returned views.
            return new ItemListWithHeaderBinding((ConstraintLayout) rootView, headerText, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
