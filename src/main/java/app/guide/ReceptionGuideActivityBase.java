/*
 * Performs field injection and lifecycle wiring for a ReceptionGuideActivity subclass. The
 * constructor registers a context-available listener, which ComponentActivity fires inside
 * super.onCreate, so inject runs first: getComponentManager builds the manager on first use, and
 * its component, cast to ReceptionGuideActivityInjector, fills the activity's fields. After
 * super.onCreate returns, injectOnCreate stores that same manager's saved-state holder in
 * componentHandle, and onDestroy clears it.
 */
package app.guide;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.feature.misc.guide.ReceptionGuideActivity;
import dagger.hilt.internal.UnsafeCasts;

/**
 * {@link ReceptionGuideActivity} 전용 Hilt 주입 베이스 클래스.
 */
public abstract class ReceptionGuideActivityBase extends ComponentActivity implements Ko.GeneratedComponentManagerHolder
{
    public Io.SavedStateHandleHolder componentHandle;
    public volatile Io.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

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
        // With any other application type componentHandle stays null, which is why onDestroy
        // checks it.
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
            // Raised before the checked casts below, so a second call does nothing, and if a cast
            // throws ClassCastException the flag stays set.
            injected = true;
            ((ReceptionGuideActivityInjector) generatedComponent())
                    .injectReceptionGuideActivity((ReceptionGuideActivity) UnsafeCasts.unsafeCast(this));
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
        if (componentHandle != null)
        {
            componentHandle.clear();
        }
    }

    @Override
    public final Object generatedComponent()
    {
        return getComponentManager().generatedComponent();
    }

    public final Io.ActivityComponentManager getComponentManager()
    {
        if (componentManager == null)
        {
            // The volatile field plus a second null check under the lock let concurrent first
            // calls create just one manager.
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
     * Not final, so a subclass may return its own manager; it is called only while
     * componentManager is null.
     */
    public Io.ActivityComponentManager createComponentManager()
    {
        return new Io.ActivityComponentManager(this);
    }
}
