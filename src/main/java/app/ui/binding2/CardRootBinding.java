/*
 * Binds card_root: inflate builds the views and always finishes in bind, which finds
 * card_find_drugstore below the root and keeps both in final fields. A holder exists only after
 * that lookup succeeds, so both fields are non-null for the holder's whole life.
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
 * View binding of the home content row layout card_root.
 */
public final class CardRootBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout cardFindDrugstore;

    /**
     * Stores the given views without checking them; bind is the path that guarantees they exist.
     */
    public CardRootBinding(@NonNull ConstraintLayout rootView, @NonNull androidx.constraintlayout.widget.ConstraintLayout cardFindDrugstore) {
        this.rootView = rootView;
        this.cardFindDrugstore = cardFindDrugstore;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardRootBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false gives the root the parent's layout parameters and
        // returns the layout's own root, which is what bind expects; addView below attaches it
        // only when asked.
        View root = inflater.inflate(LayoutIds.card_root, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardRootBinding bind(@NonNull View rootView) {
        // Checked in the order card_find_drugstore; a missing view throws naming its id.
        int id;
        // A failed lookup breaks out of this block with id still holding the id just tried, so the
        // throw after the block can name it.
        missingId: {
            id = ViewIds.card_find_drugstore;
            androidx.constraintlayout.widget.ConstraintLayout cardFindDrugstore = (androidx.constraintlayout.widget.ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (cardFindDrugstore == null) {
                break missingId;
            }

            return new CardRootBinding((ConstraintLayout) rootView, cardFindDrugstore);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
