/*
 * Holds activity_input_detail's root LinearLayout and six views looked up by id. A binding is made
 * either by inflating the layout or by binding a view that is already inflated.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.valdevio.dallalia.R;

/**
 * View binding of res/layout/activity_input_detail.xml: its root and the views the screen looks up, found by id.
 */
public final class ActivityInputDetailBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivClose;
    public final TextView titleText;
    public final EditText addressDetailInput;
    public final LinearLayout groupNickname;
    public final EditText nicknameInput;
    public final Button ddsSubmitButton;

    /**
     * Each view is looked up once here. findViewById gives null for an id the layout lacks, and
     * that null is stored as it is.
     */
    private ActivityInputDetailBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.ivClose = rootView.findViewById(R.id.ivClose);
        this.titleText = rootView.findViewById(R.id.titleText);
        this.addressDetailInput = rootView.findViewById(R.id.addressDetailInput);
        this.groupNickname = rootView.findViewById(R.id.groupNickname);
        this.nicknameInput = rootView.findViewById(R.id.nicknameInput);
        this.ddsSubmitButton = rootView.findViewById(R.id.ddsSubmitButton);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityInputDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityInputDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed with false, so it only supplies layout params. The view is added
        // below only when asked, and attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_input_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityInputDetailBinding bind(View view) {
        // The view must be the layout's root LinearLayout, or this cast throws ClassCastException.
        return new ActivityInputDetailBinding((LinearLayout) view);
    }
}
