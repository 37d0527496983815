/*
 * Base activity that injects dependencies into VaccinationInformationActivity through a generated
 * component. The constructor registers a context-available listener that calls injectIfNeeded.
 * Both that call and onCreate go through getComponentManager, which builds a single
 * ActivityComponentManager under componentLock. When the Application is a Ko.ComponentApplication,
 * onCreate also takes the manager's SavedStateHandleHolder, and onDestroy clears it.
 */
package app.vaccination.information;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.feature.childScheduleCare.vaccination.information.VaccinationInformationActivity;
import dagger.hilt.internal.UnsafeCasts;


public abstract class HiltVaccinationInformationActivity extends ComponentActivity implements Ko.GeneratedComponentManagerHolder {
    /**
     * Lock object used only inside getComponentManager's creation block.
     */
    public final Object componentLock;
    /**
     * Volatile so that the unsynchronized null check sees a fully constructed manager.
     */
    public volatile Io.ActivityComponentManager componentManager;
    public Io.SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Flipped before the inject call, so injection is attempted at most once, even if it fails.
     */
    public boolean injected;
    public HiltVaccinationInformationActivity() {
        componentLock = new Object();
        injected = false;
        setupOnContextAvailableListener();
    }

    private void setupOnContextAvailableListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiltVaccinationInformationActivity.this.injectIfNeeded();
            }
        });
    }

    private void initComponentManager() {
        // Without a ComponentApplication no holder is fetched and the field stays null; onDestroy
        // checks for that case.
        if (getApplication() instanceof Ko.ComponentApplication) {
            savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
            // Creation extras are applied only when the holder reports itself invalid.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public void injectIfNeeded() {
        if (!this.injected) {
            this.injected = true;
            ((VaccinationInformationInjector) generatedComponent()).injectVaccinationInformationActivity((VaccinationInformationActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Returns whatever factory getActivityFactory builds around the superclass's default
        // factory.
        return Ho.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.initComponentManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.clear();
        }

    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    public final Io.ActivityComponentManager getComponentManager() {
        // Double-checked locking: the inner check keeps two threads that both saw null from each
        // creating a manager.
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized(lock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    /**
     * Overridable factory that getComponentManager calls at most once per activity.
     */
    public Io.ActivityComponentManager createComponentManager() {
        return new Io.ActivityComponentManager(this);
    }
}
