/*
 * Wraps the hospital_header_item layout's root LinearLayout and its divider, image and title
 * views; inflate builds the views and hands the root to bind, which looks each child up by id.
 */
package a7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * This binds the hospital_header_item layout (a hospital list's header: the recommended mark, the title and the divider under it).
 */
public final class HospitalHeaderItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final View divider;
    public final ImageView recommendImg;
    public final TextView titleTxt;

    public HospitalHeaderItemBinding(LinearLayout rootView, View divider, ImageView recommendImg, TextView titleTxt) {
        this.root = rootView;
        this.divider = divider;
        this.recommendImg = recommendImg;
        this.titleTxt = titleTxt;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static HospitalHeaderItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.hospital_header_item, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HospitalHeaderItemBinding bind(View rootView) {
        // findViewById returns null for an id the layout lacks, and nothing checks, so a field can
        // be null; a root that is not a LinearLayout makes the cast throw ClassCastException.
        return new HospitalHeaderItemBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.divider),
                rootView.findViewById(R.id.recommendImg),
                rootView.findViewById(R.id.titleTxt));
    }
}
