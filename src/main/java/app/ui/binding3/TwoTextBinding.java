/*
 * Binds a layout of two text views on a ConstraintLayout root. inflate builds LayoutIds.twoText,
 * and bind looks up firstText and then secondText, so it either returns a binding with both views
 * or throws.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.di.LayoutIds;
import app.di.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoTextBinding implements ViewBinding
{
    public final TextView firstText;
    public final TextView secondText;
    public final ConstraintLayout root;
    
    public TwoTextBinding(final ConstraintLayout root, final TextView firstText, final TextView secondText) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
    }
    
    /**
     * id follows the lookup that just ran, so if firstText is missing the exception names
     * firstText and secondText is never searched.
     */
    public static TwoTextBinding bind(final View view) {
        // holds the id of the view looked up last, reported if it is missing
        int id = ResourceIds.firstText;
        final TextView textView = (TextView)ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = ResourceIds.secondText;
            final TextView textView2 = (TextView)ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                // The root is cast rather than looked up, so a root of another type throws a
                // ClassCastException here.
                return new TwoTextBinding((ConstraintLayout)view, textView, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
    
    public static TwoTextBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        final View inflate = layoutInflater.inflate(LayoutIds.twoText, viewGroup, false);
        // viewGroup must be non-null when attachToParent is true, or addView throws.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
