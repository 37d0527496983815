/*
 * Forwards the fragment factory call unchanged to viewmodels.ViewModelFactoryHelper, which builds
 * the factory.
 */
package factories;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/** The injecting fragment bases' view-model factory, as viewmodels.ViewModelFactoryHelper. */
public final class ViewModelFactoryHelper {
    /**
     * Private, so the class only serves its static method.
     */
    private ViewModelFactoryHelper() {
    }

    public static ViewModelProvider.Factory getFragmentFactory(Fragment fragment, ViewModelProvider.Factory delegate) {
        return viewmodels.ViewModelFactoryHelper.getFragmentFactory(fragment, delegate);
    }
}
