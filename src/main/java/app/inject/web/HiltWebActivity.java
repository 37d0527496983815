package app.inject.web;

import managers.ComponentManager;
import managers.SavedStateHolder;

import components.ComponentFactoryOwner;
import components.ComponentHelper;
import components.ComponentSource;

import contextaware.OnContextAvailableListener;

import functions.Initializer;

import base.BaseActivity;

import viewmodel.ViewModelFactoryHelper;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.feature.shopping.ShoppingWebViewContainerActivity;

/**
 * Injects the activity once, through a context-available callback, and keeps a saved-state holder
 * for its lifetime.
 */
public abstract class HiltWebActivity extends BaseActivity implements ComponentSource {
    public final Object componentLock = new Object();
    public volatile ComponentManager componentManager;
    public boolean injected = false;
    public SavedStateHolder lifecycleHelper;

    public HiltWebActivity(final Initializer initializer) {

        super(initializer);
        // Registered in the constructor so the callback is in place before any context-available
        // event fires.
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

    private void initLifecycleHelper() {

        // needsExtras is true only when the application owns a component factory and the holder
        // reports shouldSave.
        boolean needsExtras;
        check: {
            if (this.getApplication() instanceof ComponentFactoryOwner) {
                ComponentManager manager = this.getComponentManager();
                this.lifecycleHelper = manager.getSavedStateHolder();
                // lifecycleHelper stays null when the application is not a ComponentFactoryOwner;
                // onDestroy checks for that.
                if (this.lifecycleHelper.shouldSave()) {
                    needsExtras = true;
                    break check;
                }
            }

            needsExtras = false;
        }

        if (needsExtras) {
            SavedStateHolder holder = this.lifecycleHelper;
            holder.saveExtras(this.getDefaultViewModelCreationExtras());
        }
    }

    public final ComponentManager getComponentManager() {

        // Double-checked locking with a volatile field: at most one manager is created per
        // activity.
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

    public ComponentManager createComponentManager() {
        return new ComponentManager(this);
    }

    public void inject() {

        if (!this.injected) {
            // Set before injecting, so repeated callbacks or a reentrant call inject only once.
            this.injected = true;
            Object component = this.generatedComponent();
            ((WebActivityInjector) component).inject((ShoppingWebViewContainerActivity) ComponentHelper.unsafeCast(this));

        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.forActivity(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, once the view-model creation extras can be read.
        this.initLifecycleHelper();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        SavedStateHolder holder = this.lifecycleHelper;
        // The holder may be null if onCreate skipped it; release only what was set.
        if (holder != null) {
            holder.release();
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }
}
