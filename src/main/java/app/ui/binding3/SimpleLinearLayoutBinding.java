/*
 * Wraps a view as a LinearLayout binding with no children looked up; bind rejects null and casts
 * the view, so a view of another type throws ClassCastException.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class SimpleLinearLayoutBinding implements ViewBinding {
    public static SimpleLinearLayoutBinding bind(View v) {
        if (v == null) throw new NullPointerException("rootView");
        return new SimpleLinearLayoutBinding((LinearLayout) v);
    }

    public final LinearLayout root;

    public SimpleLinearLayoutBinding(LinearLayout root) {
        this.root = root;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
