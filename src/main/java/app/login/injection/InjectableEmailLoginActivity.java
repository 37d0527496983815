/*
 * Base activity that runs member injection for EmailLoginActivity and owns a lazily created
 * component manager. The constructor registers a listener that calls inject(). inject() fetches
 * the component through componentManager(), casts it to EmailLoginInjector and passes this
 * activity to it once. onCreate later asks the same manager for a saved-state holder, and
 * onDestroy clears that holder if one was set.
 */
package app.login.injection;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.feature.login.EmailLoginActivity;

import c.j_2;
import dagger.hilt.internal.UnsafeCasts;
import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class InjectableEmailLoginActivity extends j_2 implements Ko.GeneratedComponentManagerHolder  {

    public Io.SavedStateHandleHolder savedStateHolder;


    public volatile Io.ActivityComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    /**
     * Guards inject(). It is set before the component is fetched, so the body of inject() runs at
     * most once, even if that body throws.
     */
    public boolean injected = false;

    /**
     * Registering in the constructor puts the listener in place before any context-available
     * dispatch can happen.
     */
    public InjectableEmailLoginActivity() {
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
     * The holder is attached only when the application implements Ko.ComponentApplication. Otherwise
     * savedStateHolder stays null, and onDestroy relies on that.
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
            // Throws ClassCastException if the object from generatedComponent() does not implement
            // EmailLoginInjector.
            EmailLoginInjector injector = (EmailLoginInjector) generatedComponent();
            // The concrete activity must be an EmailLoginActivity, or this cast throws
            // ClassCastException.
            injector.injectEmailLoginActivity((EmailLoginActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Returns whatever Ho.DefaultViewModelFactories.getActivityFactory builds from this
        // activity and the superclass's default factory.
        return Ho.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and reuses the manager that inject() may already have created.
        attachSavedStateHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the application did not implement Ko.ComponentApplication at onCreate, in which case there is
        // nothing to release.
        if (savedStateHolder != null) {
            savedStateHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }


    /**
     * Called from both inject() and onCreate. The volatile field and the second null check inside
     * the lock keep two racing callers from creating two managers. Once a manager exists, no lock
     * is taken.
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
        // Public and non-final, so a subclass can supply its own manager. componentManager()
        // stores the first non-null result and does not call this again.
        return new Io.ActivityComponentManager(this);
    }



}
