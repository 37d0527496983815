package app.ui.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The binding of an included header/footer layout, which its parent binding holds: its root and its text (headerText). */
public final class FooterIncludeBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    public final TextView headerText;

    private FooterIncludeBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.headerText = rootView.findViewById(com.valdevio.dallalia.R.id.headerText);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FooterIncludeBinding bind(@NonNull View rootView) {
        return new FooterIncludeBinding(rootView);
    }
}
