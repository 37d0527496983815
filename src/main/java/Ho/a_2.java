package Ho;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import viewmodels.ViewModelFactoryHelper;

/** The injecting bases' default view-model factories: a = an activity's, b = a fragment's. */
public final class a_2 {
    private a_2() {
    }

    public static ViewModelProvider.Factory a(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        return ViewModelFactoryHelper.forActivity(activity, delegate);
    }

    public static ViewModelProvider.Factory b(Fragment fragment, ViewModelProvider.Factory delegate) {
        return ViewModelFactoryHelper.forFragment(fragment, delegate);
    }
}
