/*
 * Base activity that builds its dependency component lazily and injects the search filter
 * activity's members once, when a context first becomes available. The constructor registers a
 * context listener that calls inject. inject casts the generated component to SearchFilterInjector
 * and passes it this activity cast to SearchFilterActivity. onCreate then fetches the saved-state
 * holder when the application is a Ko.ComponentApplication, and onDestroy clears it.
 */
package app.search.filter;

import Io.ActivityComponentManager;
import Io.SavedStateHandleHolder;
import Ko.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.ComponentActivity;

import com.valdevio.dallalia.feature.search.filter.SearchFilterActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class InjectingActivity extends ComponentActivity implements GeneratedComponentManagerHolder {

    /**
     * Volatile so the double-checked locking in getComponent hands a fully built manager to other
     * threads.
     */
    public volatile ActivityComponentManager component;
    public final Object componentLock = new Object();
    /**
     * Guards inject, so a second context callback does not inject again.
     */
    public boolean injected = false;

    public SavedStateHandleHolder componentManager;

    public InjectingActivity() {
       registerContextListener();
    }

    private void registerContextListener() {
        // Members are injected as soon as a context becomes available
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void initComponent() {
        // componentManager stays null when the application is not a ComponentApplication, which is
        // why onDestroy checks it for null.
        if (getApplication() instanceof Ko.ComponentApplication) {
            componentManager = getComponent().getSavedStateHandleHolder();
            if (componentManager.isInvalid()) {
                componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public void inject() {
        if (injected) {
            return;
        }
        // The flag is set before injecting, so a failed injection is not tried again.
        this.injected = true;
        ((SearchFilterInjector) generatedComponent()).inject((SearchFilterActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponent().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the platform default factory so view models are created through
        // Ho.DefaultViewModelFactories.
        return Ho.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initComponent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (componentManager != null) {
            componentManager.clear();
        }
    }

    public final ActivityComponentManager getComponent() {
        // The first check skips locking once the manager is set; the second check, under
        // componentLock, stops two threads from each creating a manager.
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    /**
     * getComponent calls this at most once per activity.
     */
    public ActivityComponentManager createComponent() {
        return new ActivityComponentManager(this);
    }

}
