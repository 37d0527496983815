/*
 * A base activity that lazily builds one component manager, exposes its generated component, and
 * ties injection to the activity lifecycle. The constructor registers a context-available callback
 * that calls the subclass's injectActivity. onCreate fetches the manager's saved-state holder and
 * seeds it with creation extras when it reports invalid, and onDestroy clears that holder.
 * generatedComponent and inject both go through getComponentManager, which creates the manager at
 * most once under componentLock.
 */
package app.fragment2;

import Io.SavedStateHandleHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

public abstract class GeneratedComponentActivity extends i.c_2 implements Ko.GeneratedComponentManagerHolder {
    /**
     * volatile so that a manager published inside the lock is fully visible to threads that read
     * it without locking.
     */
    public volatile Io.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder viewModelLifecycle;

    public GeneratedComponentActivity() {
        // Registered in the constructor, so that injectActivity runs once a context becomes
        // available.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                GeneratedComponentActivity.this.injectActivity();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * The outer null check avoids locking once the manager exists. The inner check stops two
     * threads that both saw null from creating two managers.
     */
    public final Io.ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ho.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public abstract void injectActivity();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate. It does nothing unless the application is an instance of
        // Ko.ComponentApplication.
        inject();
    }

    @Override
    public void onDestroy() {
        // The holder is set only by inject, so onDestroy clears something only when the
        // application was a Ko.ComponentApplication.
        super.onDestroy();
        SavedStateHandleHolder savedStateHolder = this.viewModelLifecycle;
        if (savedStateHolder != null) {
            savedStateHolder.clear();
        }
    }

    /**
     * Subclasses may override this. It is called only from getComponentManager, inside the lock,
     * on first use.
     */
    public Io.ActivityComponentManager createComponentManager() {
        return new Io.ActivityComponentManager(this);
    }

    public final void inject() {
        if (getApplication() instanceof Ko.ComponentApplication) {
            SavedStateHandleHolder holder = getComponentManager().getSavedStateHandleHolder();
            this.viewModelLifecycle = holder;
            // Extras are attached only when the holder reports itself invalid, using this
            // activity's default creation extras.
            if (holder.isInvalid()) {
                this.viewModelLifecycle.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }
}
