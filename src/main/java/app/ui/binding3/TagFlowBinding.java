/*
 * Binds the tag-flow layout without data binding: bind looks up a TagFlowLayout and a title
 * TextView under a root view that must be a ConstraintLayout, and inflate creates that layout and
 * hands it to bind.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhy.view.flowlayout.TagFlowLayout;

import app.di.LayoutIds;
import app.di.ResourceIds;

public final class TagFlowBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TagFlowLayout tagLayout;
    public final TextView titleView;

    public TagFlowBinding(ConstraintLayout constraintLayout, TagFlowLayout tagFlowLayout, TextView textView) {
        this.root = constraintLayout;
        this.tagLayout = tagFlowLayout;
        this.titleView = textView;
    }

    public static TagFlowBinding bind(View view) {
        int i = ResourceIds.tagLayout;
        // i always holds the id being searched, so when a lookup fails the exception below names
        // the missing view: the tag layout if the first lookup fails, otherwise the title.
        TagFlowLayout tagFlowLayout = (TagFlowLayout) ViewBindings.findChildViewById(view, i);
        if (tagFlowLayout != null) {
            i = ResourceIds.titleText;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                return new TagFlowBinding((ConstraintLayout) view, tagFlowLayout, textView);
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static TagFlowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean root) {
        // The layout is inflated unattached and added to parent by hand, so parent must be
        // non-null when root is true.
        View view = inflater.inflate(LayoutIds.tagFlow, parent, false);
        if (root) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
