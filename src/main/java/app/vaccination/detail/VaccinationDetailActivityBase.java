/*
 * Performs field injection and lifecycle wiring for a VaccinationDetailActivity subclass. The
 * listener added in the constructor is fired by ComponentActivity inside super.onCreate, so inject
 * runs before injectOnCreate; both go through getComponentManager, so they share one manager and
 * its component. inject casts that component to VaccinationDetailActivityInjector to fill the
 * activity's fields, and onDestroy clears the saved-state holder kept by injectOnCreate.
 */
package app.vaccination.detail;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.feature.childScheduleCare.vaccination.detail.VaccinationDetailActivity;
import dagger.hilt.internal.UnsafeCasts;

/**
 * {@link VaccinationDetailActivity}의 Hilt 주입 베이스 클래스.
 *
 * {@link Ko.GeneratedComponentManagerHolder}를 구현해 {@link #generatedComponent()}로 생성된 컴포넌트에 접근한다.
 */
public abstract class VaccinationDetailActivityBase extends ComponentActivity implements Ko.GeneratedComponentManagerHolder
{
    /** 컴포넌트 관리자에서 얻은 SavedState 핸들 홀더. */
    public Io.SavedStateHandleHolder componentHandle;

    /** 더블체크 락으로 초기화되는 컴포넌트 관리자. */
    public volatile Io.ActivityComponentManager componentManager;
    /**
     * Used only by getComponentManager to serialize the first creation of componentManager.
     */
    public final Object componentLock = new Object();

    /** 한 번만 주입이 실행되도록 하는 불리언 플래그. */
    public boolean injected = false;

    public VaccinationDetailActivityBase()
    {
        // Registering here, before any lifecycle callback, means the listener is present when
        // ComponentActivity dispatches it during onCreate.
        registerInjectionListener();
    }

    private void registerInjectionListener()
    {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(android.content.Context context) {
                inject();
            }
        });
    }

    /**
     * 애플리케이션이 컴포넌트를 제공하면 SavedState 핸들을 가져오고, 필요할 때 ViewModel 생성 extras 를 넘긴다.
     */
    private void injectOnCreate()
    {
        if (getApplication() instanceof Ko.ComponentApplication)
        {
            componentHandle = getComponentManager().getSavedStateHandleHolder();
            if (componentHandle.isInvalid())
            {
                componentHandle.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public void inject()
    {
        if (!injected)
        {
            // Flipped ahead of the casts, so repeat calls are no-ops; a component not implementing
            // the injector, or a subclass other than VaccinationDetailActivity, throws
            // ClassCastException with the flag already set.
            injected = true;
            ((VaccinationDetailActivityInjector) generatedComponent())
                    .injectVaccinationDetailActivity((VaccinationDetailActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
    {
        return Ho.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        injectOnCreate();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Null when the application is not a Ko.ComponentApplication, since injectOnCreate then
        // assigns nothing.
        if (componentHandle != null)
        {
            componentHandle.clear();
        }
    }

    /**
     * {@link Ko.GeneratedComponentManagerHolder} 구현. 컴포넌트 관리자가 생성한 컴포넌트를 반환한다.
     */
    @Override
    public final Object generatedComponent()
    {
        return getComponentManager().generatedComponent();
    }

    /**
     * 컴포넌트 관리자를 더블체크 락으로 지연 초기화하여 반환한다.
     */
    public final Io.ActivityComponentManager getComponentManager()
    {
        if (componentManager == null)
        {
            synchronized (componentLock)
            {
                if (componentManager == null)
                {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Overridable factory; getComponentManager invokes it only while componentManager is null.
     */
    public Io.ActivityComponentManager createComponentManager()
    {
        return new Io.ActivityComponentManager(this);
    }
}
