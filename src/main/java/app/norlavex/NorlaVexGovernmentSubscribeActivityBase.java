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

import com.valdevio.dallalia.feature.childScheduleCare.norlaVex.NorlaVexGovernmentSubscribeActivity;

/**
 * Base of NorlaVexGovernmentSubscribeActivity. It lazily builds the component manager and
 * injects the activity's fields when the context first becomes available.
 */
public abstract class NorlaVexGovernmentSubscribeActivityBase extends j_2 implements ComponentSource {
    public volatile ComponentManager componentInstance;
    public final Object componentLock;
    public boolean injected;
    public SavedStateHolder savedComponentManager;

    public NorlaVexGovernmentSubscribeActivityBase() {
        this.componentLock = new Object();
        this.injected = false;
        // Registered in the constructor so it is present before onCreate dispatches context
        // availability to listeners.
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
        // Without a ComponentFactoryOwner application no saved-state holder is made, and
        // savedComponentManager remains null.
        if (getApplication() instanceof ComponentFactoryOwner) {
            SavedStateHolder createSavedStateHolder = componentManager().createSavedStateHolder();
            this.savedComponentManager = createSavedStateHolder;
            // Attaching happens only when the holder is available. Otherwise it is kept but left
            // unattached.
            if (createSavedStateHolder.isAvailable()) {
                this.savedComponentManager.attach(getDefaultViewModelCreationExtras());
            }
        }
    }

    public void injectActivity() {
        // The flag is set before injecting, so a repeated listener call does nothing.
        if (!NorlaVexGovernmentSubscribeActivityBase.this.injected) {
            NorlaVexGovernmentSubscribeActivityBase.this.injected = true;
            ((NorlaVexGovernmentSubscribeActivityInjector) NorlaVexGovernmentSubscribeActivityBase.this.generatedComponent()).injectActivity((NorlaVexGovernmentSubscribeActivity) ComponentHelper.componentOf(NorlaVexGovernmentSubscribeActivityBase.this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.forActivity(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Follows super.onCreate, so the fields are already injected when the holder is set up.
        setupComponentManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHolder savedStateHolder = this.savedComponentManager;
        // Skipped when onCreate created no holder.
        if (savedStateHolder != null) {
            savedStateHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Overridable factory. componentManager() invokes it at most once for each activity.
     */
    public ComponentManager createComponentManager() {
        return new ComponentManager(NorlaVexGovernmentSubscribeActivityBase.this);
    }

    public final ComponentManager componentManager() {
        // Double-checked locking on componentLock. The volatile field makes the one created
        // manager visible to all threads.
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
