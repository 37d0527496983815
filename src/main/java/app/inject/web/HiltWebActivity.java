/*
 * Base view-binding activity that injects the concrete ShoppingWebViewContainerActivity once, when
 * its context becomes available. The ActivityComponentManager is built lazily under a lock. The
 * saved-state holder taken from that manager is given ViewModel creation extras in onCreate and
 * cleared in onDestroy, so the holder's lifetime tracks this activity's lifetime.
 */
package app.inject.web;

import Io.ActivityComponentManager;
import Io.SavedStateHandleHolder;

import components.ComponentFactoryOwner;
import dagger.hilt.internal.UnsafeCasts;
import components.ComponentSource;

import contextaware.OnContextAvailableListener;

import kotlin.jvm.functions.Function1;

import base.DDSActivity;

import viewmodels.ViewModelFactoryHelper;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.feature.shopping.ShoppingWebViewContainerActivity;

public abstract class HiltWebActivity<VB extends ViewBinding> extends DDSActivity<VB> implements ComponentSource {
    public final Object componentLock = new Object();
    public volatile ActivityComponentManager componentManager;
    public boolean injected = false;
    /**
     * Null until onCreate, and left null when the application is not a ComponentFactoryOwner;
     * onDestroy allows for that.
     */
    public SavedStateHandleHolder lifecycleHelper;

    public HiltWebActivity(final Function1<? super LayoutInflater, ? extends VB> initializer) {

        super(initializer);
        // Registered from the constructor so the listener is in place before any context-available
        // callback fires; that callback then runs inject.
        this.registerInjector();
    }

    private void registerInjector() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiltWebActivity.this.inject();
            }
        });
    }

    /**
     * The labeled block sets needsExtras to true only when the application is a
     * ComponentFactoryOwner and the holder reports itself invalid; every other path falls through
     * to false. Example: an application that is not an owner never touches the manager, and
     * lifecycleHelper stays null.
     */
    private void initLifecycleHelper() {

        boolean needsExtras;
        check: {
            if (this.getApplication() instanceof ComponentFactoryOwner) {
                ActivityComponentManager manager = this.getComponentManager();
                this.lifecycleHelper = manager.getSavedStateHandleHolder();
                if (this.lifecycleHelper.isInvalid()) {
                    needsExtras = true;
                    break check;
                }
            }

            needsExtras = false;
        }

        if (needsExtras) {
            SavedStateHandleHolder holder = this.lifecycleHelper;
            holder.setExtras(this.getDefaultViewModelCreationExtras());
        }
    }

    /**
     * Double-checked locking on componentLock with a volatile field ensures a single
     * ActivityComponentManager is created.
     */
    public final ActivityComponentManager getComponentManager() {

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

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Guarded by the flag, which is set first, so the listener and any direct call inject at most
     * once. The cast requires the runtime object to be a ShoppingWebViewContainerActivity.
     */
    public void inject() {

        if (!this.injected) {
            this.injected = true;
            Object component = this.generatedComponent();
            ((WebActivityInjector) component).inject((ShoppingWebViewContainerActivity) UnsafeCasts.unsafeCast(this));

        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.forActivity(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Called after super.onCreate, so the holder is fetched and given extras only once the base
     * activity has set itself up.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.initLifecycleHelper();
    }

    /**
     * The holder is cleared after super.onDestroy. The null check covers the case where
     * initLifecycleHelper never assigned it.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        SavedStateHandleHolder holder = this.lifecycleHelper;
        if (holder != null) {
            holder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }
}
