/*
 * Base for the prescription checker activity, an AppCompatActivity whose dependencies come from a
 * lazily created activity component. The constructor registers a context-available listener so
 * inject runs as the activity is created, casting the generated component to
 * PrescriptionCheckerInjector and handing it this activity as a PrescriptionCheckerActivity. Once
 * super.onCreate returns, the saved-state holder is fetched from the component manager; onDestroy
 * clears it when one was fetched. ViewModelFactoryHelper wraps the superclass's default view-model
 * factory.
 */
package app.prescription.checker;

import Io.ActivityComponentManager;
import Io.SavedStateHandleHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.prescription.PrescriptionCheckerActivity;

import contextaware.OnContextAvailableListener;

import androidx.appcompat.app.AppCompatActivity;

import viewmodels.ViewModelFactoryHelper;

import components.ComponentFactoryOwner;
import dagger.hilt.internal.UnsafeCasts;
import components.ComponentSource;

public abstract class PrescriptionCheckerActivityBase extends AppCompatActivity implements ComponentSource {
    /**
     * Despite its name, this holds the saved-state holder from onCreate and stays null when the
     * application is not a ComponentFactoryOwner.
     */
    public SavedStateHandleHolder componentManager;
    public volatile ActivityComponentManager componentManagerCache;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public PrescriptionCheckerActivityBase() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                PrescriptionCheckerActivityBase.this.inject();
            }
        });
    }

    private void injectIfNeeded() {
        if (getApplication() instanceof ComponentFactoryOwner) {
            SavedStateHandleHolder holder = getComponentManager().getSavedStateHandleHolder();
            this.componentManager = holder;
            // Creation extras are attached only to a holder that reports itself invalid.
            if (holder.isInvalid()) {
                this.componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    // Lazily creates the component manager using double-checked locking.
    public final ActivityComponentManager getComponentManager() {
        if (this.componentManagerCache == null) {
            synchronized (this.componentLock) {
                if (this.componentManagerCache == null) {
                    // The repeat check inside the lock stops two threads from each creating a
                    // manager.
                    this.componentManagerCache = createComponentManager();
                }
            }
        }
        return this.componentManagerCache;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (!this.injected) {
            // Set before injecting, so any repeated inject call does nothing.
            this.injected = true;
            ((PrescriptionCheckerInjector) generatedComponent()).injectPrescriptionChecker((PrescriptionCheckerActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        injectIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Taken into a local so the check and the clear see one holder.
        SavedStateHandleHolder savedStateHolder = this.componentManager;
        if (savedStateHolder != null) {
            savedStateHolder.clear();
        }
    }
}
