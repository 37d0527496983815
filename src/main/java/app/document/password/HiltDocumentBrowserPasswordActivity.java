package app.document.password;

import Io.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.ComponentActivity;

import com.valdevio.dallalia.feature.document.password.browser.DocumentBrowserPasswordActivity;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injection runs on the context-available callback, and the component manager is built lazily. The
 * saved-state holder lives from onCreate to onDestroy.
 */
public abstract class HiltDocumentBrowserPasswordActivity extends ComponentActivity implements Ko.c_2 {
    public h_2 savedStateHandleHolder;
    public volatile Io.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltDocumentBrowserPasswordActivity() {
        registerInjector();
    }

    private void registerInjector() {
        // The constructor registers this listener, so injection happens when a context becomes
        // available, not in onCreate.
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                HiltDocumentBrowserPasswordActivity.this.injectActivity();
            }
        });
    }

    private void initComponentManager() {
        // The holder is assigned only when the application is a Ko.b_2. Otherwise it stays null,
        // which onDestroy relies on.
        if ((getApplication() instanceof Ko.b_2) && (this.savedStateHandleHolder = getComponentManager().b()).b()) {
            this.savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
        }
    }

    public final Io.a_2 getComponentManager() {
        // This is double-checked locking. The field is volatile, so other threads never see a
        // partly built manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public Io.a_2 createComponentManager() {
        return new Io.a_2(this);
    }

    @Override
    public final Object s() {
        return getComponentManager().s();
    }

    public void injectActivity() {
        // The flag keeps repeated callbacks from injecting twice.
        if (!this.injected) {
            this.injected = true;
            ((ActivityInjector) s()).injectActivity((DocumentBrowserPasswordActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ho.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponentManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        h_2 savedStateHandleHolder = this.savedStateHandleHolder;
        // The holder may be null if onCreate never assigned it.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a();
        }
    }
}
