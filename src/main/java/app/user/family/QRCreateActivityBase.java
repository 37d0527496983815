/*
 * Adds dependency injection to a view-binding activity derived from DDSActivity. A listener
 * registered in the constructor calls injectActivity once a context is available. That call casts
 * the component of one lazily created Io.ActivityComponentManager to QRCreateEntryPoint and
 * injects this as a QRCreateActivity. After super.onCreate, inject() keeps the
 * SavedStateHandleHolder and gives it default creation extras when it is invalid; onDestroy clears
 * it.
 */
package app.user.family;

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

import com.valdevio.dallalia.feature.user.family.QRCreateActivity;

public abstract class QRCreateActivityBase<VB extends ViewBinding> extends DDSActivity<VB> implements Ko.GeneratedComponentManagerHolder {
    /**
     * Volatile, which makes the lock-free read in getGeneratedComponentManager see a fully built
     * manager.
     */
    public volatile Io.ActivityComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    /**
     * Turns true on the first injectActivity call, before injecting, so later calls return early
     * and a failed attempt is not repeated.
     */
    public boolean injected = false;
    public SavedStateHandleHolder componentManager;

    public QRCreateActivityBase(Function1<LayoutInflater, VB> function1) {
        super(function1);
        registerContextListener();
    }

    /**
     * Locks on componentLock only while the manager is missing; the second null check stops a
     * racing thread from creating another.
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
        // No-op unless the application is a Ko.ComponentApplication; componentManager then stays null.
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
        ((QRCreateEntryPoint) generatedComponent()).inject((QRCreateActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Builds the factory through Ho.DefaultViewModelFactories from this activity and the
        // superclass default.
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
        // Null when inject() skipped the holder, so there is nothing to clear.
        if (componentManager != null) {
            componentManager.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getGeneratedComponentManager().generatedComponent();
    }
}
