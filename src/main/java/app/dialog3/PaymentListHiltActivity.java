/*
 * Base activity that injects its subclass's dependencies once, as soon as a context becomes
 * available. The constructor registers a context listener that calls inject, which casts the
 * generated component to PaymentListActivityInjector and passes itself as the target. The
 * component comes from a component manager that getComponentManager builds lazily under a lock.
 * onCreate keeps the manager's saved-state holder only when the application implements
 * ComponentFactoryOwner, and onDestroy clears that holder.
 */
package app.dialog3;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import contextaware.OnContextAvailableListener;

import androidx.appcompat.app.AppCompatActivity;

import viewmodels.ViewModelFactoryHelper;

import Io.ActivityComponentManager;
import Io.SavedStateHandleHolder;

import components.ComponentFactoryOwner;
import dagger.hilt.internal.UnsafeCasts;
import components.ComponentSource;

public abstract class PaymentListHiltActivity extends AppCompatActivity
        implements ComponentSource {

    /**
     * This field is volatile so that the unlocked first check in getComponentManager sees a fully
     * published manager and skips the lock after creation.
     */
    public volatile ActivityComponentManager generatedComponentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public SavedStateHandleHolder viewComponentManager;

    public PaymentListHiltActivity() {
        // The listener is registered in the constructor, so injection happens before any
        // context-dependent lifecycle code in the subclass.
        setupContextListener();
    }

    private void setupContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                PaymentListHiltActivity.this.inject();
            }
        });
    }

    private void ensureComponentManager() {
        Application app = getApplication();
        if (app instanceof ComponentFactoryOwner) {
            // This is set only when the application implements ComponentFactoryOwner; otherwise
            // the field stays null and onDestroy skips clearing.
            viewComponentManager = getComponentManager().getSavedStateHandleHolder();
            if (viewComponentManager.isInvalid()) {
                viewComponentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final ActivityComponentManager getComponentManager() {
        if (generatedComponentManager == null) {
            synchronized (componentLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = createComponentManager();
                }
            }
        }
        return generatedComponentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        // The flag is set before the component is fetched, so any further listener call, including
        // one made during injection, does nothing.
        if (!injected) {
            injected = true;
            PaymentListActivityInjector injector = (PaymentListActivityInjector) generatedComponent();
            injector.injectActivity(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The view-model factory wraps the superclass default factory through
        // ViewModelFactoryHelper rather than replacing it outright.
        return ViewModelFactoryHelper.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ensureComponentManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewComponentManager != null) {
            viewComponentManager.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
