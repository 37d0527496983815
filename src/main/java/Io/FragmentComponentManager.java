package Io;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import componentsupport.ComponentSource;

/**
 * A fragment's component manager: generatedComponent() is the component that injects the fragment (the
 * application's one component); createContextWrapper wraps the fragment's and its views' contexts, findActivity finds the
 * activity behind such a context.
 */
public final class FragmentComponentManager {
    private final Fragment fragment;

    public FragmentComponentManager(Fragment fragment) {
        this.fragment = fragment;
    }

    public Object generatedComponent() {
        return ((ComponentSource) fragment.requireActivity().getApplication()).getComponent();
    }

    /** The context the fragment hands out while attached: a wrapper of the host's context. */
    public static ContextWrapper createContextWrapper(Context base, Fragment fragment) {
        return new ContextWrapper(base);
    }

    /** The context of the views the fragment inflates: a wrapper of the inflater's context. */
    public static Context createContextWrapper(LayoutInflater inflater, Fragment fragment) {
        return new ContextWrapper(inflater.getContext());
    }

    /** The activity behind a (wrapped) context, or the innermost context when there is none. */
    public static Context findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper && !(current instanceof Activity)) {
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == null || base == current) {
                break;
            }
            current = base;
        }
        return current;
    }
}
