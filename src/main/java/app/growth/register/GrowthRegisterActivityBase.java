/*
 * Wires dependency injection into a view-binding activity. A context-available listener added in
 * the constructor calls injectActivity once. That call casts the lazily created component to
 * GrowthRegisterEntryPoint and injects this instance as a GrowthRegisterActivity, and the same
 * Io.ActivityComponentManager serves every later lookup. After super.onCreate, inject() takes the
 * manager's SavedStateHandleHolder and gives it default view-model creation extras when it reports
 * invalid; onDestroy clears it.
 */
package app.growth.register;

import Io.SavedStateHandleHolder;

import dagger.hilt.internal.UnsafeCasts;
import kotlin.jvm.functions.Function1;

import base.DDSActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.feature.growth.register.GrowthRegisterActivity;

public abstract class GrowthRegisterActivityBase<VB extends ViewBinding> extends DDSActivity<VB> implements Ko.GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked null check in getGeneratedComponentManager never sees a half-built
     * manager.
     */
    public volatile Io.ActivityComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    /**
     * Set before the entry point runs, so any repeat or re-entrant call returns early; if
     * injection throws, it stays true and injection is not retried.
     */
    public boolean injected = false;
    public SavedStateHandleHolder componentManager;

    public GrowthRegisterActivityBase(Function1<LayoutInflater, VB> function1) {
        super(function1);
        registerContextListener();
    }

    /**
     * Double-checked locking: the lock is taken only while the field is null, and the inner check
     * keeps two racing threads from each creating a manager.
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
        // Does nothing unless the application is a Ko.ComponentApplication, and componentManager then stays null.
        if (getApplication() instanceof Ko.ComponentApplication) {
            this.componentManager = getGeneratedComponentManager().getSavedStateHandleHolder();
            if (this.componentManager.isInvalid()) {
                this.componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public Io.ActivityComponentManager createComponentManager() {
        return new Io.ActivityComponentManager(this);
    }

    public void injectActivity() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((GrowthRegisterEntryPoint) generatedComponent()).inject((GrowthRegisterActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands this activity and the superclass factory to Ho.DefaultViewModelFactories and
        // returns the factory it builds.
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
        // Null when inject() skipped assignment, so there is nothing to clear.
        if (componentManager != null) {
            componentManager.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getGeneratedComponentManager().generatedComponent();
    }
}
