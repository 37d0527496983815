/*
 * Static, non-instantiable entry points that pass the view-model factory choice to
 * ViewModelFactoryHelper, handing it the activity or fragment together with the default factory it
 * would otherwise use.
 */
package Ho;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import viewmodels.ViewModelFactoryHelper;

/** The injecting bases' default view-model factories: getActivityFactory = an activity's, getFragmentFactory = a fragment's. */
public final class DefaultViewModelFactories {
    private DefaultViewModelFactories() {
    }

    /**
     * BindingActivity calls this with its superclass factory as the delegate.
     */
    public static ViewModelProvider.Factory getActivityFactory(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        return ViewModelFactoryHelper.forActivity(activity, delegate);
    }

    public static ViewModelProvider.Factory getFragmentFactory(Fragment fragment, ViewModelProvider.Factory delegate) {
        return ViewModelFactoryHelper.forFragment(fragment, delegate);
    }
}
