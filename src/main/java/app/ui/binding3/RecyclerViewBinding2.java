/*
 * View binding for the max_height_list layout: a RelativeLayout root holding a title TextView, a
 * MaxHeightRecyclerView and a footer TextView. bind looks the three children up by id in that
 * order and stops at the first one that is missing. It then throws a NullPointerException naming
 * that id's resource. inflate inflates without attaching, adds the root to the parent only if
 * asked, and then calls bind.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdevio.dallalia.core_design.component.MaxHeightRecyclerView;

import app.di.LayoutIds;
import app.di.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerViewBinding2 implements ViewBinding {
    public final RelativeLayout rootView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final MaxHeightRecyclerView recyclerView;
    @NonNull
    public final TextView footerView;

    public RecyclerViewBinding2(@NonNull RelativeLayout rootView, @NonNull TextView titleView,
            @NonNull MaxHeightRecyclerView recyclerView, @NonNull TextView footerView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.recyclerView = recyclerView;
        this.footerView = footerView;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RecyclerViewBinding2 bind(@NonNull View view) {
        // id is reassigned before each lookup, so after a failure it holds the id that was not
        // found. For example, if the title is found but the recycler view is not, id is
        // recycler_view and the message names that resource.
        int id;
        id = ResourceIds.title_view;
        TextView titleView = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleView != null) {
            id = ResourceIds.recycler_view;
            MaxHeightRecyclerView recyclerView = (MaxHeightRecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                id = ResourceIds.footer_view;
                TextView footerView = (TextView) ViewBindings.findChildViewById(view, id);
                if (footerView != null) {
                    // Reached only when all three children exist. A root that is not a
                    // RelativeLayout throws ClassCastException.
                    return new RecyclerViewBinding2((RelativeLayout) view, titleView, recyclerView, footerView);
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the error message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RecyclerViewBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerViewBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the inflater build layout params from the parent
        // without adding the view. The add is done explicitly on the next lines.
        View root = inflater.inflate(LayoutIds.max_height_list, parent, false);
        if (attachToParent) {
            // Passing true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }
}
