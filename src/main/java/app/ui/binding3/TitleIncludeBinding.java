package app.ui.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The binding of an included title layout, which its parent binding holds; it looks up no views of its own. */
public final class TitleIncludeBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    private TitleIncludeBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleIncludeBinding bind(@NonNull View rootView) {
        return new TitleIncludeBinding(rootView);
    }
}
