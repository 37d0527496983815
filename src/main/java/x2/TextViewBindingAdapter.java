package x2;

import android.widget.TextView;

/** androidx.databinding.adapters.TextViewBindingAdapter under the name the bindings use (c = setText). */
public class TextViewBindingAdapter extends androidx.databinding.adapters.TextViewBindingAdapter {

    public static void c(TextView view, CharSequence text) {
        setText(view, text);
    }
}
