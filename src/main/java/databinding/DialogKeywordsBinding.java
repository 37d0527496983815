/*
 * View binding for a keyword dialog with a LinearLayout root, a keyword TextView and a confirm
 * TextView. The only factory inflates the layout, adds it to the parent by hand when asked, and
 * passes it to the private constructor. The constructor casts the root and finds both text views
 * by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/dialog_keywords.xml (the restricted-keywords dialog): its views, found by id.
 */
public final class DialogKeywordsBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView tvKeyword;
    public final TextView tvConfirm;

    private DialogKeywordsBinding(View root) {
        // The cast throws if the layout root is not a LinearLayout; the id lookups return null for
        // a missing view.
        this.root = (LinearLayout) root;
        this.tvKeyword = root.findViewById(R.id.tvKeyword);
        this.tvConfirm = root.findViewById(R.id.tvConfirm);
    }

    public static DialogKeywordsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment happens after inflation, so attachToParent true requires a non-null parent.
        View view = inflater.inflate(R.layout.dialog_keywords, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new DialogKeywordsBinding(view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
