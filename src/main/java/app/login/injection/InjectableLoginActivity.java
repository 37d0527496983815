/*
 * Base activity that injects LoginActivity members once and lazily builds one component manager
 * per instance. A listener added in the constructor calls inject(), which obtains the component
 * via componentManager() and passes this activity to its injectLoginActivity. onCreate then takes
 * a saved-state holder from that same manager, and onDestroy clears the holder when one was
 * attached.
 */
package app.login.injection;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.feature.login.LoginActivity;

import c.j_2;
import dagger.hilt.internal.UnsafeCasts;
import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class InjectableLoginActivity extends j_2 implements Ko.GeneratedComponentManagerHolder {

    public Io.SavedStateHandleHolder savedStateHolder;


    public volatile Io.ActivityComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    /**
     * Set to true before the component is fetched, so a repeated context-available dispatch, or a
     * call after a failed injection, does nothing.
     */
    public boolean injected = false;

    public InjectableLoginActivity() {
        addInjectionListener();
    }

    private void addInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Attaches only when the application implements Ko.ComponentApplication. Otherwise savedStateHolder stays null.
     */
    private void attachSavedStateHolder() {
        if (getApplication() instanceof Ko.ComponentApplication) {
            savedStateHolder = componentManager().getSavedStateHandleHolder();
            if (savedStateHolder.isInvalid()) {
                savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public void inject() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException if generatedComponent() returns an object that does not implement
            // LoginInjector.
            LoginInjector injector = (LoginInjector) generatedComponent();
            // Throws ClassCastException unless the concrete subclass is a LoginActivity.
            injector.injectLoginActivity((LoginActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Builds the factory through Ho.DefaultViewModelFactories from this activity and the
        // superclass's factory, and returns that result unchanged.
        return Ho.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached after super.onCreate; the manager involved is the one inject() may already have
        // created.
        attachSavedStateHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears only after super.onDestroy has run, and is skipped when no holder was attached at
        // onCreate.
        if (savedStateHolder != null) {
            savedStateHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Both the outer and inner null checks are needed: the outer one skips locking once the
     * manager exists, and the inner one stops a second creation when two threads pass the outer
     * check together. volatile makes the stored reference visible to other threads.
     */
    public final Io.ActivityComponentManager componentManager() {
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
    public Io.ActivityComponentManager createComponentManager() {
        // Overridable factory method; componentManager() invokes it only while no manager has been
        // stored yet.
        return new Io.ActivityComponentManager(this);
    }



}
