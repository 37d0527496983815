package app.login.injection;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.feature.login.RequestUserCheckerActivity;

import dagger.hilt.internal.UnsafeCasts;
import e.b_2;
import i.c_2;

/**
 * Base for RequestUserCheckerActivity. It follows the same lazy-manager and one-time injection
 * pattern as the other login activity bases.
 */
public abstract class InjectableRequestUserCheckerActivity extends c_2 implements Ko.c_2 {


    public Io.h_2 savedStateHolder;


    public volatile Io.a_2 generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public InjectableRequestUserCheckerActivity() {
        // Registered in the constructor, so the injection callback exists before the context
        // becomes available.
        addInjectionListener();
    }

    private void addInjectionListener() {
        addOnContextAvailableListener(new b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    /**
     * Attaches only when the application implements Ko.b_2. Otherwise savedStateHolder stays null.
     */
    private void attachSavedStateHolder() {
        if (getApplication() instanceof Ko.b_2) {
            savedStateHolder = componentManager().b();
            if (savedStateHolder.b()) {
                savedStateHolder.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final Io.a_2 componentManager() {
        // 최초 접근 시만 lock 획득 (double-checked locking)
        if (generatedComponentManager == null) {
            synchronized (componentLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = createComponentManager();
                }
            }
        }
        return generatedComponentManager;
    }

    /**
     * 기본 컴포넌트 매니저 생성
     */
    public Io.a_2 createComponentManager() {
        // componentManager() calls this at most once per instance, under componentLock.
        return new Io.a_2(this);
    }




    public void inject() {
        // Setting the flag before injecting makes any later or nested call a no-op.
        if (!injected) {
            injected = true;
            // Throws ClassCastException if the object from s() does not implement
            // RequestUserCheckerInjector.
            RequestUserCheckerInjector injector = (RequestUserCheckerInjector) s();
            injector.injectRequestUserChecker((RequestUserCheckerActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ho.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachSavedStateHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no holder was attached in onCreate.
        if (savedStateHolder != null) {
            savedStateHolder.a();
        }
    }

    @Override
    public final Object s() {
        return componentManager().s();
    }
}
