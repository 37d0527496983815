/*
 * Base for the address management activity that ties dependency injection to its lifecycle. The
 * constructor registers a listener so that inject runs once a context is available. inject gets
 * the component through getComponentManager, which builds the Io.ActivityComponentManager only
 * once, under a lock, and passes the concrete activity to AddressManagementInjector. onCreate then
 * takes a SavedStateHandleHolder from the same manager, and onDestroy clears it.
 * getDefaultViewModelProviderFactory passes the superclass factory to
 * Ho.DefaultViewModelFactories.getActivityFactory and returns what that call gives back.
 */
package address.management;

import Io.SavedStateHandleHolder;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

import com.valdevio.dallalia.feature.user.address.management.AddressManagementActivity;
import dagger.hilt.internal.UnsafeCasts;

// Generated-style base that creates the component lazily and injects the activity once a context is available.
public abstract class AddressManagementBaseActivity extends ComponentActivity implements Ko.GeneratedComponentManagerHolder {

    /**
     * Volatile, so the unlocked first null check in getComponentManager sees a fully built manager
     * that another thread stored.
     */
    public volatile Io.ActivityComponentManager componentManagerCache;

    /**
     * Final monitor for creating componentManagerCache, so every thread locks the same object.
     */
    public final Object componentLock = new Object();

    /**
     * Set to true before the injector is called, so any later call to inject returns at once.
     */
    public boolean injected = false;

    /**
     * Stays null until onCreate has run initSavedStateHolder.
     */
    public SavedStateHandleHolder activityComponentManager = null;

    /**
     * Registering here, before any lifecycle callback, means the listener is already in place when
     * the activity reports that its context is available.
     */
    public AddressManagementBaseActivity() {
        addInjectionListener();
    }

    private void addInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                AddressManagementBaseActivity.this.inject();
            }
        });
    }

    private void initSavedStateHolder() {
        Application application = getApplication();
        // Only when the application implements Ko.ComponentApplication; otherwise activityComponentManager stays
        // null and onDestroy skips it.
        if (application instanceof Ko.ComponentApplication) {
            this.activityComponentManager = getComponentManager().getSavedStateHandleHolder();
            // An invalid holder is given the activity's current default ViewModel creation extras;
            // a valid holder is left as it is.
            if (this.activityComponentManager.isInvalid()) {
                this.activityComponentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the outer check avoids taking the lock once the cache is set, and
     * the inner check stops two threads that both saw null from each creating a manager.
     */
    public final Io.ActivityComponentManager getComponentManager() {
        if (this.componentManagerCache == null) {
            synchronized (this.componentLock) {
                if (this.componentManagerCache == null) {
                    this.componentManagerCache = createComponentManager();
                }
            }
        }
        return this.componentManagerCache;
    }

    /**
     * Overridable factory that getComponentManager calls while holding the lock, and only when the
     * cache is empty.
     */
    public Io.ActivityComponentManager createComponentManager() {
        return new Io.ActivityComponentManager(this);
    }

    public void inject() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        // generatedComponent must return an AddressManagementInjector, or this cast throws
        // ClassCastException.
        AddressManagementInjector addressManagementInjector = (AddressManagementInjector) generatedComponent();
        // The result of UnsafeCasts.unsafeCast(this) must be an AddressManagementActivity, or the cast throws
        // ClassCastException.
        addressManagementInjector.injectActivity((AddressManagementActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = Ho.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        return factory;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The holder is read into a local before the null check, so clear runs only when onCreate
        // stored a holder.
        SavedStateHandleHolder savedStateHolder = this.activityComponentManager;
        if (savedStateHolder != null) {
            savedStateHolder.clear();
        }
    }
}
