package serviceerror;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.feature.misc.error.ServiceErrorActivity;

import dagger.hilt.internal.UnsafeCasts;
import components.ComponentSource;
import contextaware.OnContextAvailableListener;
import viewmodels.ViewModelFactoryHelper;

/**
 * Base of ServiceErrorActivity: injects the activity's fields once its context is available, from the
 * application's component, and creates its view models through that component.
 */
public abstract class ServiceErrorBaseActivity extends ComponentActivity implements ComponentSource {
    public boolean injected = false;

    public ServiceErrorBaseActivity() {
        super();
        // Registered in the constructor so the listener is in place before onCreate runs.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                ServiceErrorBaseActivity.this.inject();
            }
        });
    }

    public void inject() {
        // The flag limits injection to the first call.
        if (!injected) {
            injected = true;
            ((ServiceErrorActivityInjector) generatedComponent()).injectServiceErrorActivity((ServiceErrorActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return ((componentsupport.ComponentSource) getApplication()).getComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.forActivity(this, super.getDefaultViewModelProviderFactory());
    }
}
