package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.di.LayoutIds;

/**
 * The layout root is the RecyclerView itself, so rootView and recyclerView always refer to the
 * same instance.
 */
public final class RecyclerListBinding implements ViewBinding {
    public final RecyclerView rootView;

    public final RecyclerView recyclerView;

    public RecyclerListBinding(RecyclerView rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public static RecyclerListBinding bind(View rootView) {
        // A null root fails here with a named message instead of later on the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        RecyclerView view = (RecyclerView) rootView;
        return new RecyclerListBinding(view, view);
    }

    public static RecyclerListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates detached and adds the view by hand when asked. root must be non-null if
        // attachToRoot is true.
        View view = inflater.inflate(LayoutIds.recyclerList, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @Override
    public RecyclerView getRoot() {
        return rootView;
    }
}
