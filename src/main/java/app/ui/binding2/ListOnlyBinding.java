/*
 * Binds list_only: a ConstraintLayout root and its recycler_view child. Both creation paths end in
 * bind, which returns a holder only when the child is found, so recyclerView is set for the
 * holder's whole life.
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
 * View binding of the home content row layout list_only.
 */
public final class ListOnlyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public ListOnlyBinding(@NonNull ConstraintLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListOnlyBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.list_only, parent, false);
        if (attachToParent) {
            // Adding after inflating, rather than inflating attached, means bind receives the
            // layout's own root; inflate with attachToParent true would return the parent instead.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListOnlyBinding bind(@NonNull View rootView) {
        // Checked in the order recycler_view; a missing view throws naming its id.
        int id;
        missingId: {
            id = ViewIds.recycler_view;
            // The explicit cast throws ClassCastException when the view with this id is not a
            // RecyclerView; a null result passes the cast and is caught by the test below.
            androidx.recyclerview.widget.RecyclerView recyclerView = (androidx.recyclerview.widget.RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new ListOnlyBinding((ConstraintLayout) rootView, recyclerView);
        }
        // The message carries the resource name rather than the bare integer, so a missing
        // recycler_view is reported by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
