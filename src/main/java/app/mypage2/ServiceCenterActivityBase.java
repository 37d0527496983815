package app.mypage2;

import Io.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.feature.myPage.ServiceCenterActivity;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Lazily creates a per-instance component manager and injects the activity exactly once when its
 * context becomes available.
 */
public abstract class ServiceCenterActivityBase extends androidx.appcompat.app.AppCompatActivity implements Ko.c_2 {
    public volatile Io.a_2 generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public h_2 componentManager;

    public ServiceCenterActivityBase() {
        // Registered during construction, before the context is attached.
        registerContextListener();
    }

    public final Io.a_2 getGeneratedComponentManager() {
        // Double-checked locking: the volatile read avoids the lock after creation, and the locked
        // recheck prevents duplicate managers.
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
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                injectActivity();
            }
        });
    }

    private void inject() {
        // Applications that are not a Ko.b_2 skip this, so componentManager stays null.
        if (getApplication() instanceof Ko.b_2) {
            this.componentManager = getGeneratedComponentManager().b();
            if (this.componentManager.b()) {
                this.componentManager.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    public Io.a_2 createComponentManager() {
        return new Io.a_2(this);
    }

    public void injectActivity() {
        // The flag is set before the call, so any later or re-entrant call returns early.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((ServiceCenterEntryPoint) s()).inject((ServiceCenterActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ho.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs first because the registered context listener fires inside this call.
        super.onCreate(savedInstanceState);
        inject();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null whenever inject() skipped assignment.
        if (componentManager != null) {
            componentManager.a();
        }
    }

    @Override
    public final Object s() {
        return getGeneratedComponentManager().s();
    }
}
