/*
 * Ties the inflated fragment_home_contents layout to typed view references. inflate builds the
 * view tree and passes its root to bind, which finds the one required RecyclerView beneath it and
 * wraps both in a new binding, so getRoot returns exactly the view that bind received.
 */
package com.valdevio.dallalia.feature.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdevio.dallalia.R;

/**
 * View binding of the home content list (fragment_home_contents).
 */
public final class FragmentHomeContentsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    public FragmentHomeContentsBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeContentsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false, so the inflater never adds the view itself; the add
        // below happens only on request, and with a null parent and attachToParent true,
        // parent.addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_home_contents, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeContentsBinding bind(@NonNull View rootView) {
        int id = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            // The message uses the id's resource name rather than its number, so a layout without
            // recycler_view fails right here with a readable error instead of at first use.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
        // ClassCastException even though the child lookup succeeded.
        return new FragmentHomeContentsBinding((ConstraintLayout) rootView, recyclerView);
    }
}
