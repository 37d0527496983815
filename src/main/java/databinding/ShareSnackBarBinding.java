/*
 * Binds the share snack bar layout: a LinearLayout with the child picture ImageView. inflate
 * builds the layout and passes the root to bind, which finds the image by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * This binds the share_snack_bar layout (the share snack bar: the child's picture).
 */
public final class ShareSnackBarBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView childImage;

    public ShareSnackBarBinding(LinearLayout rootView, ImageView childImage) {
        this.root = rootView;
        this.childImage = childImage;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ShareSnackBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so bind gets the bar root. addView then attaches it, which
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.share_snack_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * An absent childImage id leaves the field null rather than throwing.
     */
    public static ShareSnackBarBinding bind(View rootView) {
        return new ShareSnackBarBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.childImage));
    }
}
