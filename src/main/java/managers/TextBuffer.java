package managers;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

/**
 * A fragment's component manager as the injecting Hilt_*Fragment bases name it (Hilt's
 * FragmentComponentManager role): generatedComponent() is the component that injects the
 * fragment; the statics wrap the fragment's and its views' contexts and find the activity behind
 * a context. Each call goes to Io.FragmentComponentManager.
 */
public final class TextBuffer {
    private final Io.FragmentComponentManager manager;

    public TextBuffer(Fragment fragment) {
        this.manager = new Io.FragmentComponentManager(fragment);
    }

    public Object generatedComponent() {
        return manager.generatedComponent();
    }

    public static ContextWrapper createContextWrapper(Context base, Fragment fragment) {
        return Io.FragmentComponentManager.createContextWrapper(base, fragment);
    }

    public static Context wrapInflaterContext(LayoutInflater inflater, Fragment fragment) {
        return Io.FragmentComponentManager.createContextWrapper(inflater, fragment);
    }

    public static Context findActivity(Context context) {
        return Io.FragmentComponentManager.findActivity(context);
    }
}
