/*
 * Activity base that fills NorlaVexCompletedActivity's fields through a generated component and
 * holds a saved-state holder until the activity is destroyed. A context-available listener added
 * in the constructor calls injectActivity, so injection runs within ComponentActivity.onCreate,
 * before setupComponentManager asks the same lazily built component manager for the holder.
 * onDestroy clears the holder if one was stored.
 */
package app.norlavex;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.ComponentActivity;

import dagger.hilt.internal.UnsafeCasts;
import viewmodels.ViewModelFactoryHelper;

import com.valdevio.dallalia.feature.childScheduleCare.norlaVex.NorlaVexCompletedActivity;

/**
 * Base of NorlaVexCompletedActivity. It builds one component manager per activity on demand and
 * injects the fields once the context is available.
 */
public abstract class NorlaVexCompletedActivityBase extends ComponentActivity implements componentsupport.ComponentSource {
    public volatile Io.ActivityComponentManager componentInstance;
    public final Object componentLock;
    public boolean injected;
    /**
     * Stays null unless onCreate ran while the application was a Ko.ComponentApplication, and
     * onDestroy clears it only when it is set.
     */
    public Io.SavedStateHandleHolder savedComponentManager;

    public NorlaVexCompletedActivityBase() {
        this.componentLock = new Object();
        this.injected = false;
        // Adding the listener during construction means it is registered before onCreate
        // dispatches the context-available event.
        registerListener();
    }

    private void registerListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                NorlaVexCompletedActivityBase.this.injectActivity();
            }
        });
    }

    private void setupComponentManager() {
        if (getApplication() instanceof Ko.ComponentApplication) {
            Io.SavedStateHandleHolder createSavedStateHolder = componentManager().getSavedStateHandleHolder();
            this.savedComponentManager = createSavedStateHolder;
            // When the holder reports itself invalid, it receives this activity's default
            // view-model creation extras.
            if (createSavedStateHolder.isInvalid()) {
                this.savedComponentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public void injectActivity() {
        // Guarded by the injected flag so injection happens once; the component is cast to
        // NorlaVexCompletedActivityInjector and receives this activity cast to
        // NorlaVexCompletedActivity.
        if (!NorlaVexCompletedActivityBase.this.injected) {
            NorlaVexCompletedActivityBase.this.injected = true;
            ((NorlaVexCompletedActivityInjector)NorlaVexCompletedActivityBase.this.generatedComponent()).injectActivity((NorlaVexCompletedActivity) UnsafeCasts.unsafeCast(NorlaVexCompletedActivityBase.this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.forActivity(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupComponentManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Io.SavedStateHandleHolder savedStateHolder = this.savedComponentManager;
        if (savedStateHolder != null) {
            savedStateHolder.clear();
        }
    }

    @Override
    public final Object getComponent() {
        return componentManager().generatedComponent();
    }

    public final Io.ActivityComponentManager componentManager() {
        // Double-checked locking: the volatile field is tested without the lock, and only a null
        // result leads to locking componentLock, re-checking and calling createComponentManager,
        // which leaves one manager per activity.
        if (NorlaVexCompletedActivityBase.this.componentInstance == null) {
            Object obj = NorlaVexCompletedActivityBase.this.componentLock;
            synchronized (obj) {
                if (NorlaVexCompletedActivityBase.this.componentInstance == null) {
                    NorlaVexCompletedActivityBase.this.componentInstance = createComponentManager();
                }
            }
        }
        return NorlaVexCompletedActivityBase.this.componentInstance;
    }

    /**
     * Overridable factory that componentManager reaches at most once per activity.
     */
    public Io.ActivityComponentManager createComponentManager() {
        return new Io.ActivityComponentManager(NorlaVexCompletedActivityBase.this);
    }
}
