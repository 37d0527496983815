/*
 * Injects dependencies into a ComponentActivity. The constructor registers a context-available
 * listener, and androidx dispatches those from ComponentActivity.onCreate. So injectActivity runs
 * inside super.onCreate, before inject() fetches the SavedStateHandleHolder and fills it with
 * default creation extras when invalid. injectActivity casts the component from the lazily built
 * Io.ActivityComponentManager to PharmacyModifyEntryPoint and passes this as a
 * PharmacyModifyActivity; onDestroy clears the holder.
 */
package app.medical.pharmacy;

import Io.SavedStateHandleHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.feature.medical.modify.PharmacyModifyActivity;
import dagger.hilt.internal.UnsafeCasts;

public abstract class PharmacyModifyActivityBase extends androidx.activity.ComponentActivity implements Ko.GeneratedComponentManagerHolder {
    public volatile Io.ActivityComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    /**
     * Guards injectActivity so the entry point is called at most once per instance, even if the
     * listener fires again.
     */
    public boolean injected = false;
    public SavedStateHandleHolder componentManager;

    public PharmacyModifyActivityBase() {
        registerContextListener();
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
        // Without a Ko.ComponentApplication application, nothing is assigned and componentManager remains null.
        if (getApplication() instanceof Ko.ComponentApplication) {
            this.componentManager = getGeneratedComponentManager().getSavedStateHandleHolder();
            if (this.componentManager.isInvalid()) {
                this.componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public void injectActivity() {
        if (this.injected) {
            return;
        }
        // A ClassCastException follows if the component lacks PharmacyModifyEntryPoint or this
        // instance is not a PharmacyModifyActivity.
        this.injected = true;
        ((PharmacyModifyEntryPoint) generatedComponent()).inject((PharmacyModifyActivity) UnsafeCasts.unsafeCast(this));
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
        if (this.componentManager != null) {
            this.componentManager.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getGeneratedComponentManager().generatedComponent();
    }

    /**
     * Lazy, thread-safe creation: the volatile read skips locking once the field is set, and the
     * second check under componentLock prevents a duplicate manager.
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

    /**
     * Not final, so a subclass may supply its own manager; getGeneratedComponentManager calls it
     * at most once per instance.
     */
    public Io.ActivityComponentManager createComponentManager() {
        return new Io.ActivityComponentManager(this);
    }
}
