/*
 * Injects the vaccination record activity exactly once, from a callback added in the constructor,
 * by casting the lazily cached component to InfantVaccinateRecordInjector. onCreate fetches the
 * saved-state holder from that same manager, and onDestroy clears it when it is set.
 */
package app.childcare.inject;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.feature.childScheduleCare.relation.InfantVaccinateRelationApplicationRecordActivity;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InfantVaccinateRelationRecordActivityBase extends androidx.activity.ComponentActivity implements Ko.GeneratedComponentManagerHolder {
    /**
     * Volatile so that the first, unsynchronized null check in getComponentManager observes a
     * manager written under the lock by another thread.
     */
    public volatile Io.ActivityComponentManager generatedComponentCache;

    public final Object componentLock = new Object();

    public Io.SavedStateHandleHolder componentManager;

    /**
     * It is marked true before injecting, so later callbacks return at once and a failed injection
     * is not repeated.
     */
    public boolean injected = false;

    public InfantVaccinateRelationRecordActivityBase() {
        registerOnContextAvailableListener();
    }

    private void registerOnContextAvailableListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
                @Override
                public void onContextAvailable(Context context) {
                    injectActivity();
                }
            });
    }

    /**
     * Skipped entirely for other application types. Otherwise it reuses the cached manager and
     * passes the default ViewModel creation extras to an invalid holder.
     */
    private void initComponentManager() {
        if (getApplication() instanceof Ko.ComponentApplication) {
            componentManager = getComponentManager().getSavedStateHandleHolder();
            if (componentManager.isInvalid()) {
                componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * If the component lacks InfantVaccinateRecordInjector, or this is not the concrete record
     * activity, the cast throws ClassCastException.
     */
    public void injectActivity() {
        if (!injected) {
            injected = true;
            ((InfantVaccinateRecordInjector) generatedComponent()).injectInfantVaccinateRelationRecordActivity((InfantVaccinateRelationApplicationRecordActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ho.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only after super.onCreate. componentManager stays null when the application is
        // not a Ko.ComponentApplication.
        initComponentManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (componentManager != null) {
            componentManager.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Double-checked locking: two threads that both see null serialize on componentLock, and only
     * the first creates the manager, which the second then returns.
     */
    public final Io.ActivityComponentManager getComponentManager() {
        if (generatedComponentCache == null) {
            synchronized (componentLock) {
                if (generatedComponentCache == null) {
                    generatedComponentCache = createComponentManager();
                }
            }
        }
        return generatedComponentCache;
    }

    public Io.ActivityComponentManager createComponentManager() {
        return new Io.ActivityComponentManager(this);
    }
}
