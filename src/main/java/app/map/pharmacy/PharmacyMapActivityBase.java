/*
 * Injects dependencies into the pharmacy map activity through a generated component. A listener
 * registered in the constructor calls injectIfNeeded once a Context is available; that call gets
 * the generated component from the lazily built ActivityComponentManager and has it inject the
 * concrete PharmacyMapActivity. onCreate takes the SavedStateHandleHolder from the same manager,
 * and onDestroy clears it. The manager is created at most once, under componentLock, and
 * injection, the holder and generatedComponent all share it.
 */
package app.map.pharmacy;


import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import base.DDSActivity;

import com.valdevio.dallalia.feature.map.pharmacy.PharmacyMapActivity;

import Io.ActivityComponentManager;
import Io.SavedStateHandleHolder;
import Ko.ComponentApplication;
import Ko.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import kotlin.jvm.functions.Function1;

/**
 * Base for the pharmacy map activity. The binding inflater is passed unchanged to DDSActivity.
 */
public abstract class PharmacyMapActivityBase<VB extends ViewBinding> extends DDSActivity<VB> implements GeneratedComponentManagerHolder {
    /**
     * Monitor held only while getComponentManager creates the manager.
     */
    public final Object componentLock = new Object();
    /**
     * Volatile so that a thread taking the unlocked fast path in getComponentManager sees a fully
     * built manager.
     */
    public volatile ActivityComponentManager componentManager;
    public SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Set to true before the inject call, so repeated context callbacks inject at most once, and a
     * failed injection is not retried.
     */
    public boolean injected = false;

    public PharmacyMapActivityBase(Function1<LayoutInflater, VB> function1) {
        super(function1);
        // Registered in the constructor, so the listener is in place before the Context first
        // becomes available.
        this.setupOnContextAvailableListener();
    }

    private void setupOnContextAvailableListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                PharmacyMapActivityBase.this.injectIfNeeded();
            }
        });
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the outer read skips synchronization once the manager exists,
        // and the inner check keeps two threads that both saw null from each creating one.
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized(lock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    /**
     * Overridable factory; getComponentManager calls it at most once per activity instance.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void injectIfNeeded() {
        if (!this.injected) {
            this.injected = true;
            ((PharmacyMapInjector) generatedComponent()).injectPharmacyMapActivity((PharmacyMapActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed to Ho.DefaultViewModelFactories.a.
        return Ho.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.initComponentManager();
    }

    private void initComponentManager() {
        // Skipped unless the Application implements the component manager (ComponentApplication). The holder then
        // stays null, which onDestroy tolerates.
        if (this.getApplication() instanceof ComponentApplication) {
            this.savedStateHandleHolder = this.getComponentManager().getSavedStateHandleHolder();
            // Only a holder that reports itself invalid receives the activity's default creation
            // extras; otherwise it is left as the manager returned it.
            if (this.savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.clear();
        }

    }

    @Override
    public final Object generatedComponent() {
        // Builds the component manager on first use if neither injection nor onCreate has done so
        // already.
        return this.getComponentManager().generatedComponent();
    }
}
