/*
 * View binding whose only reference is its LinearLayout root. bind checks the view for null and
 * casts it, and no child lookups are done.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class LinearLayoutBinding implements ViewBinding {
    public final LinearLayout rootView;

    public LinearLayoutBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LinearLayoutBinding bind(@NonNull View rootView) {
        // The null check fails fast with a message naming the argument, before the cast is tried.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root view that is not a LinearLayout throws ClassCastException here.
        return new LinearLayoutBinding((LinearLayout) rootView);
    }
}
