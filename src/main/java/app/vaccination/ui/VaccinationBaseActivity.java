/*
 * Sets up dependencies for the vaccination list screen. The activity lazily creates one component
 * manager, injects itself through the component the first time a context is available, and keeps a
 * saved-state holder until it is destroyed. The constructor registers the context listener, and
 * ComponentActivity fires it during onCreate. After super.onCreate returns, injectOnCreate picks
 * up the holder when the application is a Ko.ComponentApplication, and onDestroy clears that
 * holder. View models created through the default factory go through ViewModelFactoryHelper.wrap.
 */
package app.vaccination.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.ComponentActivity;

import com.valdevio.dallalia.feature.childScheduleCare.vaccination.VaccinationListActivity;

import contextaware.OnContextAvailableListener;

import viewmodels.ViewModelFactoryHelper;

import dagger.hilt.internal.UnsafeCasts;

import componentsupport.ComponentSource;

public abstract class VaccinationBaseActivity extends ComponentActivity implements ComponentSource {
    /**
     * volatile makes a manager written under componentLock visible to other threads, and the
     * unlocked first check in getActivityComponentManager relies on that.
     */
    public volatile Io.ActivityComponentManager componentManager;
    public Io.SavedStateHandleHolder lifecycleHandle;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public VaccinationBaseActivity() {
        // Registering in the constructor puts the listener in place before the first onCreate, so
        // injection happens inside super.onCreate, ahead of any subclass code that runs after it.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                VaccinationBaseActivity.this.injectVaccinationActivity();
            }
        });
    }

    @Override
    public final Object getComponent() {
        return getActivityComponentManager().generatedComponent();
    }

    public final Io.ActivityComponentManager getActivityComponentManager() {
        // The outer check skips the lock once the manager exists. The inner check stops two
        // threads that both saw null from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Overridable factory that is called only from getActivityComponentManager, under
     * componentLock, while the field is still null.
     */
    public Io.ActivityComponentManager createComponentManager() {
        return new Io.ActivityComponentManager(this);
    }

    public void injectVaccinationActivity() {
        // The flag keeps injection to one run per activity even if this method is reached again.
        if (!this.injected) {
            this.injected = true;
            ((VaccinationListInjector) getComponent()).injectVaccinationList((VaccinationListActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectOnCreate();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.wrap(this, super.getDefaultViewModelProviderFactory());
    }

    private void injectOnCreate() {
        // When the application is not a Ko.ComponentApplication, lifecycleHandle stays null, and
        // onDestroy then skips clearing it.
        if (getApplication() instanceof Ko.ComponentApplication) {
            this.lifecycleHandle = getActivityComponentManager().getSavedStateHandleHolder();
            // Extras are set only when the holder reports isInvalid, and they use the activity's
            // default creation extras as they are at this point in onCreate.
            if (this.lifecycleHandle.isInvalid()) {
                this.lifecycleHandle.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Io.SavedStateHandleHolder savedStateHolder = this.lifecycleHandle;
        if (savedStateHolder != null) {
            savedStateHolder.clear();
        }
    }
}
