/*
 * View binding for a layout with a container, an icon, a height-limited recycler list and two text
 * views under a ConstraintLayout root. inflate creates the views and calls bind, which resolves
 * each child by id in order and builds the binding, or throws naming the first id it could not
 * find. Callers then populate the list and texts through the public fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valdevio.dallalia.core_design.component.MaxHeightRecyclerView;

import res.LayoutIds;
import res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding implements ViewBinding {

    public final LinearLayout container;

    public final ImageView iconView;

    public final MaxHeightRecyclerView listView;

    public final TextView titleView;

    public final TextView subtitleView;

    public final ConstraintLayout root;

    public RecyclerListBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, ImageView imageView, MaxHeightRecyclerView maxHeightRecyclerView, TextView textView, TextView textView2) {
        this.root = constraintLayout;
        this.container = linearLayout;
        this.iconView = imageView;
        this.listView = maxHeightRecyclerView;
        this.titleView = textView;
        this.subtitleView = textView2;
    }

    /**
     * i always holds the id of the lookup in progress, so when the chain stops early the thrown
     * message names exactly that view.
     */
    public static RecyclerListBinding bind(View view) {
        int i = ViewIds.container;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            i = ViewIds.icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = ViewIds.list;
                MaxHeightRecyclerView maxHeightRecyclerView = (MaxHeightRecyclerView) ViewBindings.findChildViewById(view, i);
                if (maxHeightRecyclerView != null) {
                    i = ViewIds.title;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView != null) {
                        // subtitleView is bound to the view with id description.
                        i = ViewIds.description;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView2 != null) {
                            return new RecyclerListBinding((ConstraintLayout) view, linearLayout, imageView, maxHeightRecyclerView, textView, textView2);
                        }
                    }
                }
            }
        }
        // Reached only if some child lookup returned null; resolving the id to a resource name
        // gives a readable message such as one naming the list view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static RecyclerListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Passing false to the inflater and adding the view manually when z is true returns the layout
     * root either way; z true with a null parent throws NullPointerException.
     */
    public static RecyclerListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(LayoutIds.recycler_list, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
