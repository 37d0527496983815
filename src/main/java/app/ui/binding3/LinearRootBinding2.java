/*
 * Wraps a view whose root is a LinearLayout and holds no child references. bind throws
 * NullPointerException naming rootView for null and casts anything else, so a view of another type
 * fails with ClassCastException.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class LinearRootBinding2 implements ViewBinding {
    public final LinearLayout rootView;

    public LinearRootBinding2(LinearLayout rootView) {
	    this.rootView = rootView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
	    return rootView;
    }

    @NonNull
    public static LinearRootBinding2 bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        return new LinearRootBinding2((LinearLayout) view);
    }
}
