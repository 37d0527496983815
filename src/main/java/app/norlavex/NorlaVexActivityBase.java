package app.norlavex;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import c.j_2;

import viewmodels.ViewModelFactoryHelper;
import managers.ComponentManager;
import managers.SavedStateHolder;
import injection.ComponentFactoryOwner;
import injection.ComponentHelper;
import injection.ComponentSource;

import com.valdevio.dallalia.feature.childScheduleCare.norlaVex.NorlaVexActivity;

/**
 * Base of NorlaVexActivity. It creates the component manager lazily and injects the activity's
 * fields once its context becomes available.
 */
public abstract class NorlaVexActivityBase extends j_2 implements ComponentSource {
    public volatile ComponentManager componentInstance;
    public final Object componentLock;
    public boolean injected;
    public SavedStateHolder savedComponentManager;

    public NorlaVexActivityBase() {
        this.componentLock = new Object();
        this.injected = false;
        // Registered in the constructor so the listener is in place before onCreate runs. The
        // activity dispatches context availability from there.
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
        // A saved-state holder exists only when the Application implements ComponentFactoryOwner.
        // Otherwise savedComponentManager stays null, and onDestroy checks for that.
        if (getApplication() instanceof ComponentFactoryOwner) {
            SavedStateHolder createSavedStateHolder = componentManager().createSavedStateHolder();
            this.savedComponentManager = createSavedStateHolder;
            // The creation extras are attached only when the holder reports it is available.
            if (createSavedStateHolder.isAvailable()) {
                this.savedComponentManager.attach(getDefaultViewModelCreationExtras());
            }
        }
    }

    public void injectActivity() {
        // The flag limits injection to the first call, even if the context listener fires again.
        if (!NorlaVexActivityBase.this.injected) {
            NorlaVexActivityBase.this.injected = true;
            ((NorlaVexActivityInjector) NorlaVexActivityBase.this.generatedComponent()).injectActivity((NorlaVexActivity) ComponentHelper.componentOf(NorlaVexActivityBase.this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.forActivity(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, by which point the context listener has already injected the
        // fields.
        setupComponentManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHolder savedStateHolder = this.savedComponentManager;
        // Null when the Application is not a ComponentFactoryOwner.
        if (savedStateHolder != null) {
            savedStateHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * A factory that subclasses can override. componentManager() calls it at most once per
     * activity.
     */
    public ComponentManager createComponentManager() {
        return new ComponentManager(NorlaVexActivityBase.this);
    }

    public final ComponentManager componentManager() {
        // Double-checked locking. The volatile field publishes the instance, so every caller sees
        // the same manager.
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
