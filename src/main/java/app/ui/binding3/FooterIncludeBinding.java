package app.ui.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The binding of an included footer layout, which its parent binding holds; it looks up no views of its own. */
public final class FooterIncludeBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    private FooterIncludeBinding(@NonNull View rootView) {
        this.rootView = rootView;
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
