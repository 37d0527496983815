/*
 * Base activity on c_2 that injects RequestUserCheckerActivity members once and lazily creates its
 * component manager. The constructor registers a context-available listener that calls inject();
 * inject() casts the component from componentManager() to RequestUserCheckerInjector and hands it
 * this activity. onCreate pulls a saved-state holder from that same manager, and onDestroy clears
 * it if set.
 */
package app.login.injection;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.feature.login.RequestUserCheckerActivity;

import dagger.hilt.internal.UnsafeCasts;
import androidx.activity.contextaware.OnContextAvailableListener;
import i.c_2;

public abstract class InjectableRequestUserCheckerActivity extends c_2 implements Ko.GeneratedComponentManagerHolder {


    public Io.SavedStateHandleHolder savedStateHolder;


    public volatile Io.ActivityComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    /**
     * Becomes true before the component is fetched, so inject() does its work at most once per
     * instance, even if that work throws.
     */
    public boolean injected = false;

    public InjectableRequestUserCheckerActivity() {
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

    /**
     * Shared by inject(), attachSavedStateHolder and generatedComponent(). The double-checked
     * locking on the volatile field creates exactly one manager per activity when
     * createComponentManager returns non-null, and locks only until that happens.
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
        // Public and non-final, so subclasses may return a different manager; it runs only while
        // the field is still null.
        return new Io.ActivityComponentManager(this);
    }




    public void inject() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException if the object from generatedComponent() does not implement
            // RequestUserCheckerInjector.
            RequestUserCheckerInjector injector = (RequestUserCheckerInjector) generatedComponent();
            // The concrete activity must be a RequestUserCheckerActivity, or this cast throws
            // ClassCastException.
            injector.injectRequestUserChecker((RequestUserCheckerActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Returns the factory that Ho.DefaultViewModelFactories.getActivityFactory creates from
        // this activity and the superclass's default factory.
        return Ho.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, taking the holder from the manager that inject() may already
        // have built.
        attachSavedStateHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when attachSavedStateHolder left the field null; otherwise the holder is cleared
        // after super.onDestroy.
        if (savedStateHolder != null) {
            savedStateHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
