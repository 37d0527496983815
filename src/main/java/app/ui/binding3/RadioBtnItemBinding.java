/*
 * Wraps radio_btn_item's LinearLayout root and its three child views. inflate creates the view and
 * then uses the same bind that code holding an already inflated root can call.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/radio_btn_item.xml (RadioBtnItemView): the radio, the icon and the title,
 * found by id.
 */
public final class RadioBtnItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RadioButton radioBtn;
    public final ImageView iconImageView;
    public final TextView titleTextView;

    private RadioBtnItemBinding(LinearLayout rootView, RadioButton radioBtn, ImageView iconImageView, TextView titleTextView) {
        this.rootView = rootView;
        this.radioBtn = radioBtn;
        this.iconImageView = iconImageView;
        this.titleTextView = titleTextView;
    }

    public static RadioBtnItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens below, so a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.radio_btn_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RadioBtnItemBinding bind(View root) {
        // Casts the root to LinearLayout and looks up each child by id. A missing id leaves that
        // field null instead of failing here.
        return new RadioBtnItemBinding((LinearLayout) root,
                root.findViewById(R.id.radioBtn),
                root.findViewById(R.id.iconImageView),
                root.findViewById(R.id.titleTextView));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
