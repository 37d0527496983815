/*
 * Activity base that injects InfantListActivity through a lazily built Io.ActivityComponentManager
 * and ties a SavedStateHandleHolder to the activity's lifecycle. The constructor registers a
 * context-available listener that calls inject. inject runs at most once per instance and casts
 * generatedComponent() to InfantListInjector. onCreate then fetches the holder and onDestroy
 * clears it, while the view-model factory is routed through Ho.DefaultViewModelFactories.
 */
package app.childinfo;

import Io.SavedStateHandleHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.feature.childScheduleCare.infant.InfantListActivity;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InfantListHiltBase extends androidx.appcompat.app.AppCompatActivity implements Ko.GeneratedComponentManagerHolder {

    public SavedStateHandleHolder componentHolder;
    /**
     * Volatile so that the lock-free first check in getComponentManager never sees a partly
     * constructed manager published by another thread.
     */
    public volatile Io.ActivityComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public InfantListHiltBase() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        inject();
                    }
                });
    }

    private void initHiltViewModel() {
        // componentHolder stays null unless the application is a Ko.ComponentApplication, hence the null check in
        // onDestroy.
        if (getApplication() instanceof Ko.ComponentApplication) {
            componentHolder = getComponentManager().getSavedStateHandleHolder();

            if (componentHolder.isInvalid()) {
                componentHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final Io.ActivityComponentManager getComponentManager() {
        // Double-checked creation: the outer test skips the lock once a manager exists, and the
        // inner test stops two racing threads from each creating one.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public Io.ActivityComponentManager createComponentManager() {
        return new Io.ActivityComponentManager(this);
    }

    public void inject() {
        if (!injected) {
            // Set before the injector runs, so a nested inject() during injection returns at once.
            // The flag is never reset, so every later call does nothing.
            injected = true;
            ((InfantListInjector) (((InfantListInjector) generatedComponent())))
                    .injectActivity((InfantListActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ho.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called only after super.onCreate, so the default view-model creation extras are read
        // from an activity that has finished its superclass creation.
        initHiltViewModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is read once into a local before the null check and clear. The holder stays
        // referenced after it is cleared.
        SavedStateHandleHolder holder = componentHolder;
        if (holder != null) {
            holder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
