package app.vaccination.information;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.feature.childScheduleCare.vaccination.information.VaccinationInformationActivity;
import dagger.hilt.internal.UnsafeCasts;


/**
 * Base for the vaccination information activity. UnsafeCasts.a casts this to
 * VaccinationInformationActivity, so no other subclass can be injected.
 */
public abstract class HiltVaccinationInformationActivity extends ComponentActivity implements Ko.c_2 {
    public final Object componentLock;
    public volatile Io.a_2 componentManager;
    public Io.h_2 savedStateHandleHolder;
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
        if (getApplication() instanceof Ko.b_2) {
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
            ((VaccinationInformationInjector) s()).injectVaccinationInformationActivity((VaccinationInformationActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ho.a_2.a(this, super.getDefaultViewModelProviderFactory());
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

    public final Io.a_2 getComponentManager() {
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

    public Io.a_2 createComponentManager() {
        return new Io.a_2(this);
    }
}
