/*
 * Holds typed references to a panel layout whose RelativeLayout root contains a title TextView, a
 * RecyclerView and a second TextView kept as emptyText. inflate builds
 * LayoutIds.layoutRecyclerPanel detached, optionally adds it to the parent, and passes it to bind.
 * bind looks up the three children in order and constructs the holder only when all are found.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.di.LayoutIds;
import app.di.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerPanelBinding implements ViewBinding {

    public final RelativeLayout rootView;

    public final TextView titleText;
    public final RecyclerView recyclerView;
    public final TextView emptyText;

    public RecyclerPanelBinding(RelativeLayout rootView, TextView titleText, RecyclerView recyclerView, TextView emptyText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static RecyclerPanelBinding bind(View view) {
        // i is updated before each lookup, so after a miss it still holds the id that failed for
        // the error message.
        int i = ResourceIds.panelTitleText;

        TextView titleView = ViewBindings.findChildViewById(view, i);
        if (titleView != null) {
            i = ResourceIds.panelRecyclerView;

            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
            if (recyclerView != null) {
                i = ResourceIds.infoText;

                TextView emptyView = ViewBindings.findChildViewById(view, i);
                if (emptyView != null) {

                    // The root view itself is cast to RelativeLayout; a layout with a different
                    // root type throws ClassCastException here.
                    return new RecyclerPanelBinding((RelativeLayout) view, titleView, recyclerView, emptyView);
                }
            }
        }

        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static RecyclerPanelBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the root gets no layout params from a container and is never attached.
        return inflate(layoutInflater, null, false);
    }

    public static RecyclerPanelBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The third argument is false even when attachToParent is true, because the view is added
        // explicitly below. viewGroup must not be null in that case.
        View inflate = layoutInflater.inflate(LayoutIds.layoutRecyclerPanel, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
