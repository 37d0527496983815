/*
 * View binding for one row of the child picker: a LinearLayout root holding an inner rootLayout, a
 * profile ImageView and a name TextView. Both inflate overloads end in bind, which casts the root
 * and finds the three children by id. The private constructor only stores them, and getRoot
 * returns the outer root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * View binding of item_select_kid: one child of the child picker: the profile image and the name (selected when it is the child shown).
 */
public final class EditTarget implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Found by id inside the root, and kept apart from rootView, which getRoot returns.
     */
    public final LinearLayout rootLayout;
    public final ImageView ivProfile;
    public final TextView nameText;

    private EditTarget(LinearLayout rootView, LinearLayout rootLayout, ImageView ivProfile, TextView nameText) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.ivProfile = ivProfile;
        this.nameText = nameText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static EditTarget inflate(LayoutInflater inflater) {
        // No parent, so the root gets no LayoutParams from a container.
        return inflate(inflater, null, false);
    }

    public static EditTarget inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_select_kid, parent, false);
        if (attachToParent) {
            // Attached by hand after inflation, so attachToParent true needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditTarget bind(View rootView) {
        // Missing ids leave fields null instead of failing here, so the error shows only when a
        // field is used.
        return new EditTarget(
                (LinearLayout) rootView,
                rootView.findViewById(R.id.rootLayout),
                rootView.findViewById(R.id.ivProfile),
                rootView.findViewById(R.id.nameText));
    }
}
