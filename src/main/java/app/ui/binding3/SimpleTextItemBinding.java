/*
 * Inflates simple_text_item or wraps an existing root, keeping the root and its one TextView.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/** The binding of a one-line text row (res/layout/simple_text_item.xml). */
public final class SimpleTextItemBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final TextView textView;

    private SimpleTextItemBinding(@NonNull View rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleTextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, which may be null, only supplies layout params here. Attaching happens
        // below, where a null parent with attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.simple_text_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleTextItemBinding bind(@NonNull View rootView) {
        // findViewById searches the root itself as well as its descendants for R.id.textView.
        return new SimpleTextItemBinding(rootView, rootView.findViewById(R.id.textView));
    }
}
