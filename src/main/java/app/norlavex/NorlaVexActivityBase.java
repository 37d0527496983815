/*
 * Activity base that fills NorlaVexActivity's fields through a generated component and keeps a
 * saved-state holder while the activity lives. The constructor registers a context-available
 * listener that calls injectActivity, so injection happens inside ComponentActivity.onCreate,
 * before setupComponentManager fetches the holder from the same lazily built component manager.
 * onDestroy clears that holder.
 */
package app.norlavex;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.ComponentActivity;

import dagger.hilt.internal.UnsafeCasts;
import viewmodels.ViewModelFactoryHelper;

import com.valdevio.dallalia.feature.childScheduleCare.norlaVex.NorlaVexActivity;

/**
 * Base of NorlaVexActivity. It creates the component manager lazily and injects the activity's
 * fields once its context becomes available.
 */
public abstract class NorlaVexActivityBase extends ComponentActivity implements componentsupport.ComponentSource {
    public volatile Io.ActivityComponentManager componentInstance;
    public final Object componentLock;
    public boolean injected;
    /**
     * Set only in onCreate when the application is a Ko.ComponentApplication; otherwise it stays
     * null and onDestroy skips it.
     */
    public Io.SavedStateHandleHolder savedComponentManager;

    public NorlaVexActivityBase() {
        this.componentLock = new Object();
        this.injected = false;
        // Registering here puts the listener in place before onCreate dispatches the
        // context-available event.
        registerListener();
    }

    private void registerListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                NorlaVexActivityBase.this.injectActivity();
            }
        });
    }

    private void setupComponentManager() {
        if (getApplication() instanceof Ko.ComponentApplication) {
            Io.SavedStateHandleHolder createSavedStateHolder = componentManager().getSavedStateHandleHolder();
            this.savedComponentManager = createSavedStateHolder;
            // An invalid holder is given this activity's default view-model creation extras.
            if (createSavedStateHolder.isInvalid()) {
                this.savedComponentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public void injectActivity() {
        // The injected flag makes repeat calls do nothing; the object from generatedComponent is
        // cast to NorlaVexActivityInjector and given this activity as a NorlaVexActivity.
        if (!NorlaVexActivityBase.this.injected) {
            NorlaVexActivityBase.this.injected = true;
            ((NorlaVexActivityInjector) NorlaVexActivityBase.this.generatedComponent()).injectActivity((NorlaVexActivity) UnsafeCasts.unsafeCast(NorlaVexActivityBase.this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.forActivity(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

    /**
     * Overridable factory that componentManager calls at most once per activity; the manager is
     * built around this activity.
     */
    public Io.ActivityComponentManager createComponentManager() {
        return new Io.ActivityComponentManager(NorlaVexActivityBase.this);
    }

    public final Io.ActivityComponentManager componentManager() {
        // The volatile field is read without the lock; only when it is null does a thread take
        // componentLock, check again and create the manager, so concurrent first calls still yield
        // one manager.
        if (NorlaVexActivityBase.this.componentInstance == null) {
            Object obj = NorlaVexActivityBase.this.componentLock;
            synchronized (obj) {
                if (NorlaVexActivityBase.this.componentInstance == null) {
                    NorlaVexActivityBase.this.componentInstance = createComponentManager();
                }
            }
        }
        return NorlaVexActivityBase.this.componentInstance;
    }
}
