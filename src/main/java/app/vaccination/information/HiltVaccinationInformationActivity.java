package app.vaccination.information;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.feature.childScheduleCare.vaccination.information.VaccinationInformationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for the vaccination information activity. UnsafeCasts.a casts this to
 * VaccinationInformationActivity, so no other subclass can be injected.
 */
public abstract class HiltVaccinationInformationActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
    public final Object componentLock;
    public volatile ActivityComponentManager componentManager;
    public SavedStateHandleHolder savedStateHandleHolder;
    public boolean injected;
    public HiltVaccinationInformationActivity() {
        componentLock = new Object();
        injected = false;
        // Injection is registered here, so it runs once ComponentActivity reports a context,
        // during onCreate.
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
        // This only runs when the Application implements GeneratedComponentManager. Otherwise the
        // holder stays null, which onDestroy checks for.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = getComponentManager().b();
            if (savedStateHandleHolder.b()) {
                savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    public void injectIfNeeded() {
        // The flag is set before injecting, so repeated callbacks do nothing. If injection throws,
        // it is not retried.
        if (!this.injected) {
            this.injected = true;
            ((VaccinationInformationInjector) s()).injectVaccinationInformationActivity((VaccinationInformationActivity) UnsafeCasts.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The component manager is only touched after super.onCreate has run.
        super.onCreate(bundle);
        this.initComponentManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.a();
        }

    }

    @Override
    public final Object s() {
        return this.getComponentManager().s();
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking. The field must stay volatile, so createComponentManager runs at
        // most once across threads.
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

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
}
