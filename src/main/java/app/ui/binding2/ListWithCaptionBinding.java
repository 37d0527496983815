/*
 * Binds list_with_caption: a ConstraintLayout root holding caption_text and recycler_view. inflate
 * creates the views and feeds the root into bind, which looks up both children in turn and stores
 * them in final fields; a holder exists only when both were found.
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
 * View binding of the home content row layout list_with_caption.
 */
public final class ListWithCaptionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final android.widget.TextView captionText;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public ListWithCaptionBinding(@NonNull ConstraintLayout rootView, @NonNull android.widget.TextView captionText, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
        this.rootView = rootView;
        this.captionText = captionText;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListWithCaptionBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // The list_with_caption resource is inflated here; any ConstraintLayout-rooted view with
        // the same two children could instead be passed straight to bind.
        View root = inflater.inflate(LayoutIds.list_with_caption, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListWithCaptionBinding bind(@NonNull View rootView) {
        // Checked in the order caption_text, recycler_view; a missing view throws naming its id.
        int id;
        // The breaks share one exit, so the first missing child stops the lookups; if caption_text
        // is absent, recycler_view is never looked up and the message names caption_text.
        missingId: {
            id = ViewIds.caption_text;
            android.widget.TextView captionText = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = ViewIds.recycler_view;
            androidx.recyclerview.widget.RecyclerView recyclerView = (androidx.recyclerview.widget.RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new ListWithCaptionBinding((ConstraintLayout) rootView, captionText, recyclerView);
        }
        // Throwing here means a layout without these children fails on its first bind rather than
        // later when a field is read.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
