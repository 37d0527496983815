/*
 * Base activity that injects itself into a component once and creates that component's manager
 * lazily. The constructor registers a context-available listener that calls injectActivity, so
 * injection happens as soon as the activity's context is available. onCreate may then fetch the
 * saved-state holder, and onDestroy clears it. getComponentManager creates the
 * Io.ActivityComponentManager on first use, and generatedComponent, injectActivity and
 * initComponentManager all reach the manager through it.
 */
package app.document.password;

import Io.SavedStateHandleHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

import com.valdevio.dallalia.feature.document.password.browser.DocumentBrowserPasswordActivity;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltDocumentBrowserPasswordActivity extends ComponentActivity implements Ko.GeneratedComponentManagerHolder {
    public SavedStateHandleHolder savedStateHandleHolder;
    /**
     * The fast path reads this without the lock; volatile makes a manager published by one thread
     * visible to the others.
     */
    public volatile Io.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before the injection call, so a second injectActivity call does nothing even if the
     * first one threw.
     */
    public boolean injected = false;

    public HiltDocumentBrowserPasswordActivity() {
        registerInjector();
    }

    private void registerInjector() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiltDocumentBrowserPasswordActivity.this.injectActivity();
            }
        });
    }

    private void initComponentManager() {
        // The holder is assigned only when the application is a Ko.ComponentApplication. Otherwise it stays null,
        // which onDestroy relies on.
        if ((getApplication() instanceof Ko.ComponentApplication) && (this.savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder()).isInvalid()) {
            this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public final Io.ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            // The second null check, made under componentLock, lets createComponentManager run
            // only once even when two threads both pass the first check.
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Overridable factory method; getComponentManager calls it at most once per instance.
     */
    public Io.ActivityComponentManager createComponentManager() {
        return new Io.ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public void injectActivity() {
        if (!this.injected) {
            this.injected = true;
            ((ActivityInjector) generatedComponent()).injectActivity((DocumentBrowserPasswordActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Returns whatever DefaultViewModelFactories.getActivityFactory builds from this activity
        // and the superclass's default factory.
        return Ho.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponentManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
