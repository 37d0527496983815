package app.guide;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.feature.misc.guide.ReceptionGuideActivity;
import dagger.hilt.internal.UnsafeCasts;

/**
 * {@link ReceptionGuideActivity} 전용 Hilt 주입 베이스 클래스.
 */
public abstract class ReceptionGuideActivityBase extends ComponentActivity implements Ko.c_2
{
    public Io.h_2 componentHandle;
    public volatile Io.a_2 componentManager;
    /**
     * Locks the double-checked creation of componentManager; volatile makes the unlocked first
     * read safe.
     */
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Registering here makes inject run once a context is available, before injectOnCreate runs
     * after super.onCreate.
     */
    public ReceptionGuideActivityBase()
    {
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

    private void injectOnCreate()
    {
        // The handle is assigned only for a matching application; otherwise it stays null and
        // onDestroy skips it.
        if (getApplication() instanceof Ko.b_2)
        {
            componentHandle = getComponentManager().b();
            if (componentHandle.b())
            {
                componentHandle.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    public void inject()
    {
        if (!injected)
        {
            // Flag is set before injecting, so repeat calls do nothing and a failed injection is
            // not retried.
            injected = true;
            ((ReceptionGuideActivityInjector) s())
                    .injectReceptionGuideActivity((ReceptionGuideActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
    {
        return Ho.a_2.a(this, super.getDefaultViewModelProviderFactory());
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
        if (componentHandle != null)
        {
            componentHandle.a();
        }
    }

    @Override
    public final Object s()
    {
        return getComponentManager().s();
    }

    public final Io.a_2 getComponentManager()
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

    public Io.a_2 createComponentManager()
    {
        return new Io.a_2(this);
    }
}
