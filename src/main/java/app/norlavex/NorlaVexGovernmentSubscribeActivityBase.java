/*
 * Activity base that fills NorlaVexGovernmentSubscribeActivity's fields through a generated
 * component and keeps a saved-state holder for the activity's lifetime. The constructor adds a
 * context-available listener that calls injectActivity, so fields are set during
 * ComponentActivity.onCreate, before setupComponentManager takes the holder from the same lazily
 * created component manager. The holder is cleared in onDestroy.
 */
package app.norlavex;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.ComponentActivity;

import dagger.hilt.internal.UnsafeCasts;
import viewmodels.ViewModelFactoryHelper;

import com.valdevio.dallalia.feature.childScheduleCare.norlaVex.NorlaVexGovernmentSubscribeActivity;

/**
 * Base of NorlaVexGovernmentSubscribeActivity. It lazily builds the component manager and
 * injects the activity's fields when the context first becomes available.
 */
public abstract class NorlaVexGovernmentSubscribeActivityBase extends ComponentActivity implements componentsupport.ComponentSource {
    public volatile Io.ActivityComponentManager componentInstance;
    public final Object componentLock;
    public boolean injected;
    /**
     * Assigned only in onCreate when the application is a Ko.ComponentApplication; in every other
     * case it remains null and onDestroy leaves it alone.
     */
    public Io.SavedStateHandleHolder savedComponentManager;

    public NorlaVexGovernmentSubscribeActivityBase() {
        this.componentLock = new Object();
        this.injected = false;
        // The listener is added at construction so it is in place before onCreate dispatches the
        // context-available event.
        registerListener();
    }

    private void registerListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                NorlaVexGovernmentSubscribeActivityBase.this.injectActivity();
            }
        });
    }

    private void setupComponentManager() {
        if (getApplication() instanceof Ko.ComponentApplication) {
            Io.SavedStateHandleHolder createSavedStateHolder = componentManager().getSavedStateHandleHolder();
            this.savedComponentManager = createSavedStateHolder;
            // An invalid holder is handed this activity's default view-model creation extras.
            if (createSavedStateHolder.isInvalid()) {
                this.savedComponentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public void injectActivity() {
        // The injected flag turns later calls into no-ops; the object from generatedComponent is
        // cast to NorlaVexGovernmentSubscribeActivityInjector and given this activity cast to
        // NorlaVexGovernmentSubscribeActivity.
        if (!NorlaVexGovernmentSubscribeActivityBase.this.injected) {
            NorlaVexGovernmentSubscribeActivityBase.this.injected = true;
            ((NorlaVexGovernmentSubscribeActivityInjector) NorlaVexGovernmentSubscribeActivityBase.this.generatedComponent()).injectActivity((NorlaVexGovernmentSubscribeActivity) UnsafeCasts.unsafeCast(NorlaVexGovernmentSubscribeActivityBase.this));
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
        return new Io.ActivityComponentManager(NorlaVexGovernmentSubscribeActivityBase.this);
    }

    public final Io.ActivityComponentManager componentManager() {
        // Double-checked locking: the volatile field is read without the lock, and only when it is
        // null does a thread lock componentLock, check again and create the manager, so even
        // concurrent first calls end with a single manager.
        if (NorlaVexGovernmentSubscribeActivityBase.this.componentInstance == null) {
            Object obj = NorlaVexGovernmentSubscribeActivityBase.this.componentLock;
            synchronized (obj) {
                if (NorlaVexGovernmentSubscribeActivityBase.this.componentInstance == null) {
                    NorlaVexGovernmentSubscribeActivityBase.this.componentInstance = createComponentManager();
                }
            }
        }
        return NorlaVexGovernmentSubscribeActivityBase.this.componentInstance;
    }
}
