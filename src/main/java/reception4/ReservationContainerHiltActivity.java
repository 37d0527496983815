/*
 * Base activity for the reservation container that injects its subclass once, from a
 * context-available listener registered in the constructor. inject casts the generated component,
 * reached through a lazily built Io.ActivityComponentManager, to ReservationContainerInjector and
 * hands it this activity. onCreate keeps the manager's saved-state holder only when the
 * application is a Ko.ComponentApplication, and onDestroy clears that holder if it was kept. The
 * default view-model factory is produced by Ho.DefaultViewModelFactories, which is given the
 * superclass factory.
 */
package reception4;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.ComponentActivity;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.UnsafeCasts;


public abstract class ReservationContainerHiltActivity extends ComponentActivity
        implements Ko.GeneratedComponentManagerHolder {

    /**
     * This field is volatile so the unlocked first check in getComponentManager can skip the lock
     * once a manager is set.
     */
    public volatile Io.ActivityComponentManager generatedComponentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Io.SavedStateHandleHolder componentManager;

    public ReservationContainerHiltActivity() {
        setupContextListener();
    }

    private void setupContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                ReservationContainerHiltActivity.this.inject();
            }
        });
    }

    private void ensureComponentManager() {
        Application app = getApplication();
        if (app instanceof Ko.ComponentApplication) {
            componentManager = getComponentManager().getSavedStateHandleHolder();
            // Extras are applied only when the holder reports itself invalid; a valid holder keeps
            // what it already has.
            if (componentManager.isInvalid()) {
                componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public void inject() {
        if (!injected) {
            // The flag is set before the component is fetched, so a repeated listener call does
            // nothing, even one made during injection.
            injected = true;
            ReservationContainerInjector injector = (ReservationContainerInjector) generatedComponent();
            injector.injectActivity(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ho.DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ensureComponentManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The holder is null when the application was not a Ko.ComponentApplication or onCreate
        // never ran.
        if (componentManager != null) {
            componentManager.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final Io.ActivityComponentManager getComponentManager() {
        if (generatedComponentManager == null) {
            synchronized (componentLock) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two managers.
                if (generatedComponentManager == null) {
                    generatedComponentManager = createComponentManager();
                }
            }
        }
        return generatedComponentManager;
    }

    public Io.ActivityComponentManager createComponentManager() {
        return new Io.ActivityComponentManager(this);
    }
}
