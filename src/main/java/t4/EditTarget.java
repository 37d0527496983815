/*
 * Gives typed access to the drawable button layout. inflate builds the view tree and passes it to
 * bind. bind looks up the two required child views by id and fails at once when either is absent.
 * The result keeps the root for getRoot and exposes both children for callers to style.
 */
package t4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * The binding of DDSDrawableButton's layout (layout_drawable_dds_button): the background view and
 * the text view that carries the icons.
 */
public final class EditTarget implements ViewBinding {

    @NonNull
    private final View rootView;
    @NonNull
    public final View backgroundView;
    @NonNull
    public final android.widget.TextView textView;

    private EditTarget(@NonNull View rootView, @NonNull View backgroundView, @NonNull android.widget.TextView textView) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static EditTarget inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so this method decides on attaching. A non-null parent
        // still supplies the layout params.
        View root = inflater.inflate(R.layout.layout_drawable_dds_button, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditTarget bind(@NonNull View rootView) {
        View backgroundView = rootView.findViewById(R.id.dds_drawable_button_background);
        android.widget.TextView textView = rootView.findViewById(R.id.dds_drawable_button_text);
        // A layout that lacks either id throws here instead of returning a binding with null
        // fields.
        if (backgroundView == null || textView == null) {
            throw new NullPointerException("Missing required view in layout_drawable_dds_button");
        }
        return new EditTarget(rootView, backgroundView, textView);
    }
}
