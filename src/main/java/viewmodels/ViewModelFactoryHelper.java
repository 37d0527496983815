package viewmodels;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import componentsupport.ComponentSource;

/**
 * The default ViewModel factory of an injected activity or fragment: view models that the
 * application's component knows are created by it, every other one by the factory the activity or
 * fragment had before.
 */
public final class ViewModelFactoryHelper {
    private ViewModelFactoryHelper() {
    }

    /**
     * Implemented by the component: returns a new view model of the class, or null when the
     * component does not create that class.
     */
    public interface ViewModelInjector {
        ViewModel createViewModel(Class<?> modelClass);

        /** As above, for view models that need the creation extras (their SavedStateHandle: the screen's intent extras). */
        default ViewModel createViewModel(Class<?> modelClass, CreationExtras extras) {
            return createViewModel(modelClass);
        }
    }

    public static ViewModelProvider.Factory forActivity(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        return create(activity.getApplication(), delegate);
    }

    public static ViewModelProvider.Factory getActivityFactory(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        return forActivity(activity, delegate);
    }

    public static ViewModelProvider.Factory forFragment(Fragment fragment, ViewModelProvider.Factory delegate) {
        return create(fragment.requireActivity().getApplication(), delegate);
    }

    public static ViewModelProvider.Factory getFragmentFactory(Fragment fragment, ViewModelProvider.Factory delegate) {
        return forFragment(fragment, delegate);
    }

    public static ViewModelProvider.Factory createFactory(Object owner, ViewModelProvider.Factory delegate) {
        return wrap(owner, delegate);
    }

    public static ViewModelProvider.Factory wrap(Object owner, ViewModelProvider.Factory delegate) {
        if (owner instanceof Fragment) {
            return forFragment((Fragment) owner, delegate);
        }
        return create(((Context) owner).getApplicationContext(), delegate);
    }

    private static ViewModelProvider.Factory create(Context context, ViewModelProvider.Factory delegate) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Object component = application instanceof ComponentSource ? ((ComponentSource) application).getComponent() : null;
        if (!(component instanceof ViewModelInjector)) {
            return delegate;
        }
        ViewModelInjector injector = (ViewModelInjector) component;
        return new ViewModelProvider.Factory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
                ViewModel viewModel = injector.createViewModel(modelClass, extras);
                if (viewModel != null) {
                    return (T) viewModel;
                }
                return delegate.create(modelClass, extras);
            }

            @SuppressWarnings("unchecked")
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                ViewModel viewModel = injector.createViewModel(modelClass);
                if (viewModel != null) {
                    return (T) viewModel;
                }
                return delegate.create(modelClass);
            }
        };
    }
}
