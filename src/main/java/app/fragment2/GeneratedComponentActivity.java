package app.fragment2;

import Io.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

/**
 * Base activity that creates its component manager lazily and injects when a context becomes
 * available.
 */
public abstract class GeneratedComponentActivity extends i.c_2 implements Ko.c_2 {
    public volatile Io.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public h_2 viewModelLifecycle;

    public GeneratedComponentActivity() {
        // Context-available listeners fire early in ComponentActivity.onCreate, so injection
        // happens before subclass onCreate code runs.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                GeneratedComponentActivity.this.injectActivity();
            }
        });
    }

    @Override
    public final Object s() {
        return getComponentManager().s();
    }

    /**
     * Double-checked locking. The volatile field makes the new manager visible to other threads,
     * and at most one is created.
     */
    public final Io.a_2 getComponentManager() {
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
        return Ho.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    public abstract void injectActivity();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate. It does nothing unless the application is an instance of
        // Ko.b_2.
        inject();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        h_2 savedStateHolder = this.viewModelLifecycle;
        // Still null when inject skipped setup, so the guard is needed.
        if (savedStateHolder != null) {
            savedStateHolder.a();
        }
    }

    public Io.a_2 createComponentManager() {
        return new Io.a_2(this);
    }

    public final void inject() {
        if (getApplication() instanceof Ko.b_2) {
            h_2 holder = getComponentManager().b();
            this.viewModelLifecycle = holder;
            if (holder.b()) {
                this.viewModelLifecycle.c(getDefaultViewModelCreationExtras());
            }
        }
    }
}
