package app.medical.pharmacy;

import Io.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.feature.medical.modify.PharmacyModifyActivity;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Same lazy, single-injection setup, with a no-argument constructor that registers the context
 * listener.
 */
public abstract class PharmacyModifyActivityBase extends androidx.activity.ComponentActivity implements Ko.c_2 {
    public volatile Io.a_2 generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public h_2 componentManager;

    public PharmacyModifyActivityBase() {
        // Registered here so the listener is in place before the context is attached.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                injectActivity();
            }
        });
    }

    private void inject() {
        // Without a Ko.b_2 application, nothing is assigned and componentManager remains null.
        if (getApplication() instanceof Ko.b_2) {
            this.componentManager = getGeneratedComponentManager().b();
            if (this.componentManager.b()) {
                this.componentManager.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    public void injectActivity() {
        // The flag is set before the inject call, so a second or nested call returns without
        // injecting twice.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((PharmacyModifyEntryPoint) s()).inject((PharmacyModifyActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ho.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The super call runs first because the context listener, and so injection, fires inside
        // it.
        super.onCreate(savedInstanceState);
        inject();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the case where inject() never assigned a manager.
        if (this.componentManager != null) {
            this.componentManager.a();
        }
    }

    @Override
    public final Object s() {
        return getGeneratedComponentManager().s();
    }

    public final Io.a_2 getGeneratedComponentManager() {
        // The volatile field plus the lock ensure a single manager even when callers race; only
        // the first call locks.
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = createComponentManager();
                }
            }
        }
        return this.generatedComponentManager;
    }

    public Io.a_2 createComponentManager() {
        return new Io.a_2(this);
    }
}
