/*
 * Wraps an inflated list layout and its RecyclerView; inflate creates LayoutIds.calendarGrid,
 * optionally adds it to a parent and calls bind.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.di.LayoutIds;
import app.di.ResourceIds;

/**
 * The list of the recycler_list layout: recyclerView is the view with the recyclerView id under
 * rootView (the root itself when the root is that RecyclerView).
 */
public final class RecyclerListBinding implements ViewBinding {
    public final View rootView;

    public final RecyclerView recyclerView;

    public RecyclerListBinding(View rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public static RecyclerListBinding bind(View rootView) {
        // A null root is rejected up front with a NullPointerException naming rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The lookup result is stored without a null check, so a layout lacking this id yields a
        // null recyclerView rather than an exception.
        RecyclerView view = rootView.findViewById(ResourceIds.recyclerView);
        return new RecyclerListBinding(rootView, view);
    }

    public static RecyclerListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(LayoutIds.calendarGrid, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
