package app.login.injection;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.feature.login.EmailLoginActivity;

import c.j_2;
import dagger.hilt.internal.UnsafeCasts;
import e.b_2;

/**
 * Base for EmailLoginActivity. It runs field injection at most once per instance and creates its
 * component manager lazily, on first use.
 */
public abstract class InjectableEmailLoginActivity extends j_2 implements Ko.c_2  {

    public Io.h_2 savedStateHolder;


    public volatile Io.a_2 generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public InjectableEmailLoginActivity() {
        // Registered in the constructor, so the listener is in place before any context-available
        // callback can fire.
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
     * The holder is attached only when the application implements Ko.b_2. Otherwise
     * savedStateHolder stays null, and onDestroy relies on that.
     */
    private void attachSavedStateHolder() {
        if (getApplication() instanceof Ko.b_2) {
            savedStateHolder = componentManager().b();
            if (savedStateHolder.b()) {
                savedStateHolder.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    public void inject() {
        // The flag is set before the injector runs, so a nested or repeated call returns without
        // injecting a second time.
        if (!injected) {
            injected = true;
            // Throws ClassCastException if the object from s() does not implement
            // EmailLoginInjector.
            EmailLoginInjector injector = (EmailLoginInjector) s();
            injector.injectEmailLoginActivity((EmailLoginActivity) UnsafeCasts.unsafeCast(this));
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
        // Null when the application did not implement Ko.b_2 at onCreate, in which case there is
        // nothing to release.
        if (savedStateHolder != null) {
            savedStateHolder.a();
        }
    }

    @Override
    public final Object s() {
        return componentManager().s();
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
        // componentManager() calls this at most once per instance, under componentLock. A subclass
        // may override it to supply a different manager.
        return new Io.a_2(this);
    }



}
