/*
 * Holds typed references to a header-and-list layout made of an icon, title, subtitle and
 * MaxHeightRecyclerView. inflate creates the view from LayoutIds.recyclerLayout, and bind resolves
 * the children by ID in a fixed order, throwing with the name of the first one it cannot find. The
 * root RelativeLayout is stored both as rootView and as container.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.LayoutIds;
import app.di.ResourceIds;

import com.valdevio.dallalia.core_design.component.MaxHeightRecyclerView;

public final class RecyclerLayoutBinding implements ViewBinding {

    public final RelativeLayout rootView;
    public final RelativeLayout container;
    public final ImageView icon;

    public final TextView title;

    public final MaxHeightRecyclerView list;

    public final TextView subtitle;

    public RecyclerLayoutBinding(RelativeLayout rootView, ImageView icon, TextView title, MaxHeightRecyclerView list, RelativeLayout container, TextView subtitle) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.title = title;
        this.list = list;
        this.subtitle = subtitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static RecyclerLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null. Inflating unattached and adding
     * afterwards keeps the returned root the layout's own root.
     */
    public static RecyclerLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.recyclerLayout, parent, false);
        if(attachToParent){
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * id is reassigned before each lookup so the exception names the view that failed; the icon is
     * looked up under ResourceIds.button. The root must be a RelativeLayout, and it is cast only
     * after the first three views are found.
     */
    public static RecyclerLayoutBinding bind(View root) {
        int id = ResourceIds.button;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(root, id);
        if (icon != null) {
            id = ResourceIds.title;
            TextView title = (TextView) ViewBindings.findChildViewById(root, id);
            if (title != null) {
                id = ResourceIds.recyclerList;
                MaxHeightRecyclerView list = (MaxHeightRecyclerView) ViewBindings.findChildViewById(root, id);
                if (list != null) {
                    RelativeLayout container = (RelativeLayout) root;
                    id = ResourceIds.subtitle;
                    TextView textView = (TextView) ViewBindings.findChildViewById(root, id);
                    if(textView != null){
                        return new RecyclerLayoutBinding(container, icon, title, list, container, textView);
                    }
                }
            }
        }

        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
