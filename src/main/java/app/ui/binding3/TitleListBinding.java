/*
 * Holds typed references to a titled list layout: a title TextView and a LinearLayout container.
 * inflate creates the view from LayoutIds.titleList, and bind finds the title and then the
 * container, throwing with the name of the first one missing.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.LayoutIds;
import app.di.ResourceIds;

public final class TitleListBinding implements ViewBinding {

    public final RelativeLayout rootView;
    public final LinearLayout list;
    public final TextView title;

    public TitleListBinding(RelativeLayout rootView, TextView title, LinearLayout list) {
        this.rootView = rootView;
        this.list = list;
        this.title = title;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true, parent must be non-null. The layout is inflated unattached and
     * added afterwards, so bind always gets the inflated root.
     */
    public static TitleListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.titleList, parent, false);
        if(attachToParent){
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * id is updated before each lookup so the exception names the missing view. The root must be a
     * RelativeLayout for the cast to succeed.
     */
    public static TitleListBinding bind(View root) {
        int id = ResourceIds.listTitle;
        TextView title = (TextView) ViewBindings.findChildViewById(root, id);
        if (title != null) {
            id = ResourceIds.listContainer;
            LinearLayout list = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if(list != null){
                return new TitleListBinding((RelativeLayout) root, title, list);
            }
        }

        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
