/*
 * Injects dependencies into an AppCompatActivity. Its constructor registers a context-available
 * listener, which ComponentActivity.onCreate dispatches before the superclass onCreate completes,
 * so injectActivity runs first. That call casts the component from one lazily built
 * Io.ActivityComponentManager to FamilyRelationEntryPoint and injects this as a
 * FamilyRelationActivity. inject() then takes the SavedStateHandleHolder and sets default extras
 * if it is invalid; onDestroy clears it.
 */
package app.user.family;

import Io.SavedStateHandleHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.feature.user.family.FamilyRelationActivity;
import dagger.hilt.internal.UnsafeCasts;

public abstract class FamilyRelationActivityBase extends androidx.appcompat.app.AppCompatActivity implements Ko.GeneratedComponentManagerHolder {
    public volatile Io.ActivityComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    /**
     * Makes injectActivity idempotent: it is true from the first call on, even if the injection
     * itself throws.
     */
    public boolean injected = false;
    public SavedStateHandleHolder componentManager;

    public FamilyRelationActivityBase() {
        registerContextListener();
    }

    /**
     * Double-checked creation: lock-free once the volatile field is set, and the inner recheck
     * prevents two managers under a race.
     */
    public final Io.ActivityComponentManager getGeneratedComponentManager() {
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = createComponentManager();
                }
            }
        }
        return this.generatedComponentManager;
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    private void inject() {
        // Skipped unless the application is a Ko.ComponentApplication, so componentManager can remain null.
        if (getApplication() instanceof Ko.ComponentApplication) {
            this.componentManager = getGeneratedComponentManager().getSavedStateHandleHolder();
            if (this.componentManager.isInvalid()) {
                this.componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Overridable hook; getGeneratedComponentManager calls it at most once per instance.
     */
    public Io.ActivityComponentManager createComponentManager() {
        return new Io.ActivityComponentManager(this);
    }

    public void injectActivity() {
        if (this.injected) {
            return;
        }
        // A ClassCastException results if the component does not implement
        // FamilyRelationEntryPoint or this is not a FamilyRelationActivity.
        this.injected = true;
        ((FamilyRelationEntryPoint) generatedComponent()).inject((FamilyRelationActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ho.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against the holder never having been assigned by inject().
        if (componentManager != null) {
            componentManager.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getGeneratedComponentManager().generatedComponent();
    }
}
