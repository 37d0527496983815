/*
 * Binds an inflated edit-field layout whose root is a RelativeLayout, looking up each child by id
 * and keeping it in a final field. inflate builds the view from LayoutIds.edit and hands it to
 * bind. bind either returns a complete binding or throws an exception naming the first id it could
 * not find, so a returned binding never holds a null child.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdevio.dallalia.component.PrefixSuffixEditText;
import app.di.LayoutIds;
import app.di.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the edit field layout: the root and its eight child fields (rightLayout, the clear button,
 * is a child: the dialog hides it while the field is empty).
 */
public final class EditBinding implements ViewBinding
{
    public final TextView errorText;
    public final TextView helperText;
    public final RelativeLayout bottomLayout;
    public final ImageView icon;
    public final PrefixSuffixEditText inputField;
    public final TextView labelText;
    public final LinearLayout leftLayout;
    public final RelativeLayout rightLayout;
    public final RelativeLayout root;
    
    public EditBinding(final RelativeLayout root, final LinearLayout leftLayout, final ImageView icon, final TextView labelText, final PrefixSuffixEditText inputField, final RelativeLayout rightLayout, final RelativeLayout bottomLayout, final TextView helperText, final TextView errorText) {
        this.root = root;
        this.leftLayout = leftLayout;
        this.icon = icon;
        this.labelText = labelText;
        this.inputField = inputField;
        this.rightLayout = rightLayout;
        this.bottomLayout = bottomLayout;
        this.helperText = helperText;
        this.errorText = errorText;
    }
    
    /**
     * Looks children up in a fixed order: leftLayout, editIcon, labelText, inputField,
     * bottomLayout, infoText, errorText, rightLayout. It stops at the first null. Because id
     * always holds the id just looked up, the message names that view; for example, a layout
     * without errorText fails with errorText's resource name even if rightLayout is also absent.
     */
    public static EditBinding bind(final View view) {
        // holds the id of the view looked up last, reported if it is missing
        int id = ResourceIds.leftLayout;
        final LinearLayout leftLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
        if (leftLayout != null) {
            id = ResourceIds.editIcon;
            final ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = ResourceIds.labelText;
                final TextView textView = (TextView)ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    id = ResourceIds.inputField;
                    final PrefixSuffixEditText prefixSuffixEditText = (PrefixSuffixEditText)ViewBindings.findChildViewById(view, id);
                    if (prefixSuffixEditText != null) {
                        // The root itself is cast, not looked up, so a root of another type fails
                        // here with a ClassCastException rather than the missing-view message.
                        final RelativeLayout relativeLayout = (RelativeLayout)view;
                        id = ResourceIds.bottomLayout;
                        final RelativeLayout relativeLayout2 = (RelativeLayout)ViewBindings.findChildViewById(view, id);
                        if (relativeLayout2 != null) {
                            // The view found under infoText is stored as helperText.
                            id = ResourceIds.infoText;
                            final TextView textView2 = (TextView)ViewBindings.findChildViewById(view, id);
                            if (textView2 != null) {
                                id = ResourceIds.errorText;
                                final TextView textView3 = (TextView)ViewBindings.findChildViewById(view, id);
                                if (textView3 != null) {
                                    id = ResourceIds.rightLayout;
                                    final RelativeLayout rightLayout = (RelativeLayout)ViewBindings.findChildViewById(view, id);
                                    if (rightLayout != null) return new EditBinding(relativeLayout, leftLayout, imageView, textView, prefixSuffixEditText, rightLayout, relativeLayout2, textView2, textView3);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
    
    /**
     * Inflates with no parent and does not attach, so the caller must add the root to a view group
     * itself.
     */
    public static EditBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
    
    public static EditBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        // Inflation always passes false and attaches by hand afterwards, so bind runs on the
        // inflated layout root rather than on viewGroup. viewGroup must be non-null when
        // attachToParent is true, or addView throws.
        final View inflate = layoutInflater.inflate(LayoutIds.edit, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    @Override
    public RelativeLayout getRoot() {
        return this.root;
    }
}
