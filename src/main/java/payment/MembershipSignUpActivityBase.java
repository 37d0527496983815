package payment;

import Io.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.feature.membership.signup.MembershipSignUpActivity;
import dagger.hilt.internal.UnsafeCasts;

public abstract class MembershipSignUpActivityBase extends androidx.activity.ComponentActivity implements Ko.c_2 {
    public volatile Io.a_2 generatedComponentCache;

    public final Object componentLock = new Object();

    public h_2 componentManager;

    public boolean injected = false;

    /**
     * Injection is tied to the context-available callback, registered as soon as the instance is
     * built.
     */
    public MembershipSignUpActivityBase() {
        registerOnContextAvailableListener();
    }

    private void registerOnContextAvailableListener() {
        addOnContextAvailableListener(new e.b_2() {
                @Override
                public void a(Context context) {
                    injectActivity();
                }
            });
    }

    private void initComponentManager() {
        if (getApplication() instanceof Ko.b_2) {
            componentManager = getComponentManager().b();
            if (componentManager.b()) {
                componentManager.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Runs at most once per instance. The flag is set before the call, so a failed injection is
     * not retried.
     */
    public void injectActivity() {
        if (!injected) {
            injected = true;
            ((MembershipSignUpInjector) s()).injectMembershipSignUpActivity((MembershipSignUpActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ho.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only after super.onCreate. componentManager stays null when the application is
        // not a Ko.b_2.
        initComponentManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // componentManager is null when onCreate skipped setup.
        if (componentManager != null) {
            componentManager.a();
        }
    }

    @Override
    public final Object s() {
        return getComponentManager().s();
    }

    public final Io.a_2 getComponentManager() {
        // Double-checked locking: once set, the volatile read skips the lock. The recheck under
        // componentLock stops a second thread from creating another.
        if (generatedComponentCache == null) {
            synchronized (componentLock) {
                if (generatedComponentCache == null) {
                    generatedComponentCache = createComponentManager();
                }
            }
        }
        return generatedComponentCache;
    }

    public Io.a_2 createComponentManager() {
        return new Io.a_2(this);
    }
}
