/*
 * Base activity that injects itself as a CommunitySearchActivity through a lazily created
 * Io.ActivityComponentManager. The constructor registers a context-available listener that calls
 * inject(). ComponentActivity dispatches that listener inside super.onCreate, so injection happens
 * before initComponent runs. initComponent then takes a SavedStateHandleHolder from the same
 * manager, and onDestroy clears it. getViewModelProvider's default factory is routed through
 * Ho.DefaultViewModelFactories with the superclass factory passed in.
 */
package app.injection.communitysearch;

import Io.SavedStateHandleHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

import com.valdevio.dallalia.feature.community.search.CommunitySearchActivity;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseCommunitySearchActivity extends ComponentActivity
        implements Ko.GeneratedComponentManagerHolder {

    /**
     * Registering here means the listener exists before ComponentActivity dispatches context
     * availability.
     */
    public BaseCommunitySearchActivity() {
        registerInjector();
    }

    private void registerInjector() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }
    public SavedStateHandleHolder componentManager;
    public final Object componentLock = new Object();
    /**
     * Volatile so the unlocked first null check in getComponentManager sees a fully published
     * manager.
     */
    public volatile Io.ActivityComponentManager component;
    public boolean injected = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponent();
    }

    /**
     * componentManager stays null unless the application is a Ko.ComponentApplication, which is why onDestroy
     * checks for null.
     */
    private void initComponent() {
        if (getApplication() instanceof Ko.ComponentApplication) {
            componentManager = getComponentManager().getSavedStateHandleHolder();
            if (componentManager.isInvalid()) {
                componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (componentManager != null) {
            componentManager.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the second null check under componentLock keeps two racing threads
     * from each creating a manager.
     */
    public final Io.ActivityComponentManager getComponentManager() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = createComponentManager();
                }
            }
        }
        return component;
    }

    /**
     * Public and non-final, so a subclass can return its own manager; getComponentManager calls it
     * at most once per instance.
     */
    public Io.ActivityComponentManager createComponentManager() {
        return new Io.ActivityComponentManager(this);
    }

    public void inject() {
        // The flag is set before injecting, so a second context callback, or an injection that
        // throws, never injects again. A ClassCastException follows if generatedComponent() does not return a
        // CommunitySearchInjector.
        if (!injected) {
            injected = true;
            ((CommunitySearchInjector)
                    generatedComponent()).injectCommunitySearchActivity((CommunitySearchActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ho.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
