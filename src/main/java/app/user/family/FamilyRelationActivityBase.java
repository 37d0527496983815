package app.user.family;

import Io.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.feature.user.family.FamilyRelationActivity;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Builds one component manager lazily per instance and injects the activity once when its context
 * becomes available.
 */
public abstract class FamilyRelationActivityBase extends androidx.appcompat.app.AppCompatActivity implements Ko.c_2 {
    public volatile Io.a_2 generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public h_2 componentManager;

    public FamilyRelationActivityBase() {
        // The listener is registered before the context attaches, so injection is not missed.
        registerContextListener();
    }

    public final Io.a_2 getGeneratedComponentManager() {
        // Double-checked locking with a volatile field: only the first caller locks, and the
        // recheck prevents a second manager.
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
        // Skipped unless the application is a Ko.b_2, so componentManager can remain null.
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
        // The flag is set before the inject call, so later or re-entrant calls are no-ops.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((FamilyRelationEntryPoint) s()).inject((FamilyRelationActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ho.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before inject() because the context listener fires within it.
        super.onCreate(savedInstanceState);
        inject();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the null left when inject() skipped assignment.
        if (componentManager != null) {
            componentManager.a();
        }
    }

    @Override
    public final Object s() {
        return getGeneratedComponentManager().s();
    }
}
