/*
 * Wraps an already inflated LinearLayout as a ViewBinding whose single view is that root.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LinearLayoutBinding2 implements ViewBinding {

    public final LinearLayout rootView;
    public LinearLayoutBinding2(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }


    public static LinearLayoutBinding2 bind(View rootView) {
        // A null view fails here with the parameter name as the message. A view that is not a
        // LinearLayout fails at the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LinearLayoutBinding2((LinearLayout) rootView);
    }
}
