/*
 * Holds typed references to the views of one inflated layout, looked up once by resource ID. The
 * inflate overloads inflate LayoutIds.popupBanner and pass the root to bind. bind resolves six
 * child views in a fixed order and either builds the binding or throws, naming the first view it
 * could not find. The root LinearLayout is stored twice, as rootView and as footer.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.LayoutIds;
import app.di.ResourceIds;

import com.valdevio.dallalia.core_design.component.DDSButton;

public final class CheckableItemBinding implements ViewBinding {

    public final LinearLayout rootView;
    public final AppCompatCheckBox checkBox;

    public final Button button;

    public final LinearLayout content;

    public final DDSButton actionButton;
    public final LinearLayout footer;

    public final TextView label;

    public final ImageView icon;

    /**
     * Stores the views as given; bind passes the same root object for both rootView and footer.
     */
    public CheckableItemBinding(LinearLayout rootView, LinearLayout content, AppCompatCheckBox checkBox, Button button, DDSButton actionButton,
                                TextView label, ImageView icon, LinearLayout footer) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.button = button;
        this.content = content;
        this.actionButton = actionButton;
        this.footer = footer;
        this.label = label;
        this.icon = icon;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout parameters from a container and is not
     * attached anywhere.
     */
    public static CheckableItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The layout is inflated with attach forced to false and then added with addView. This lets
     * the parent supply layout parameters while bind still receives the layout's own root rather
     * than the parent. When attachToParent is true, parent must be non-null or addView throws.
     */
    public static CheckableItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.popupBanner, parent, false);
        if(attachToParent){
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * id is reassigned before each lookup, so when a view is missing, id still holds that view's
     * ID and the exception names it. For example, if the check box is found but button is not, the
     * message uses the resource name of ResourceIds.button. The root must itself be a LinearLayout
     * or the cast throws ClassCastException.
     */
    public static CheckableItemBinding bind(View root) {
        int id = ResourceIds.content;
        LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(root, id);
        if (content != null) {
            id = ResourceIds.checkBox;
            AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(root, id);
            if (appCompatCheckBox != null) {
                id = ResourceIds.button;
                Button button = (Button) ViewBindings.findChildViewById(root, id);
                if (button != null) {
                    id = ResourceIds.actionButton;
                    DDSButton actionButton = (DDSButton) ViewBindings.findChildViewById(root, id);
                    if (actionButton != null) {
                        id = ResourceIds.label;
                        TextView label = (TextView) ViewBindings.findChildViewById(root, id);
                        if (label != null) {
                            id = ResourceIds.icon;
                            ImageView icon = (ImageView) ViewBindings.findChildViewById(root, id);
                            if (icon != null) {
                                return new CheckableItemBinding((LinearLayout) root,
                                        content,
                                        appCompatCheckBox,
                                        button,
                                        actionButton,
                                        label,
                                        icon,
                                        (LinearLayout) root);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException if the ID has no resource entry, so
        // that exception can surface instead of the NullPointerException below.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }
}
