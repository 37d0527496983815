/*
 * Gives an AppCompatActivity dependency injection. A context-available listener added in the
 * constructor runs injectActivity during super.onCreate, because ComponentActivity.onCreate
 * dispatches such listeners. That call casts the component of a lazily built
 * Io.ActivityComponentManager to ServiceCenterEntryPoint and injects this as a
 * ServiceCenterActivity. inject() afterwards fetches the SavedStateHandleHolder and sets default
 * extras when it is invalid; onDestroy clears it.
 */
package app.mypage2;

import Io.SavedStateHandleHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.feature.myPage.ServiceCenterActivity;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ServiceCenterActivityBase extends androidx.appcompat.app.AppCompatActivity implements Ko.GeneratedComponentManagerHolder {
    /**
     * Volatile, so the unlocked fast path reads either null or a completely built manager.
     */
    public volatile Io.ActivityComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder componentManager;

    public ServiceCenterActivityBase() {
        registerContextListener();
    }

    /**
     * Double-checked locking on componentLock: at most one manager is created per activity, even
     * under concurrent first calls.
     */
    public final Io.ActivityComponentManager getGeneratedComponentManager() {
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = createComponentManager();
                }
            }
        }
        return this.generatedComponentManager;
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    private void inject() {
        // Applications that are not a Ko.ComponentApplication skip this, so componentManager stays null.
        if (getApplication() instanceof Ko.ComponentApplication) {
            this.componentManager = getGeneratedComponentManager().getSavedStateHandleHolder();
            if (this.componentManager.isInvalid()) {
                this.componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public Io.ActivityComponentManager createComponentManager() {
        return new Io.ActivityComponentManager(this);
    }

    public void injectActivity() {
        if (this.injected) {
            return;
        }
        // Marked before calling the entry point, so a repeated listener callback is ignored and a
        // failed injection is not retried.
        this.injected = true;
        ((ServiceCenterEntryPoint) generatedComponent()).inject((ServiceCenterActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Combines this activity with the superclass factory via Ho.DefaultViewModelFactories.
        return Ho.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only set by inject(), hence the null check.
        if (componentManager != null) {
            componentManager.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getGeneratedComponentManager().generatedComponent();
    }
}
