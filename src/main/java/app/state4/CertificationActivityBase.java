/*
 * Performs field injection and lifecycle wiring for a CertificationActivity subclass built on
 * DDSActivity, with the binding factory passed unchanged to DDSActivity's constructor. A
 * context-available listener registered in the constructor calls inject, which creates the
 * component manager on first use and has its component, cast to CertificationActivityInjector,
 * fill the activity. onCreate then stores that manager's saved-state holder in componentHandle
 * when the application is a Ko.ComponentApplication, and onDestroy clears it.
 */
package app.state4;

import dagger.hilt.internal.UnsafeCasts;
import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.feature.user.certification.CertificationActivity;

import base.DDSActivity;

public abstract class CertificationActivityBase<VB extends ViewBinding> extends DDSActivity<VB> implements Ko.GeneratedComponentManagerHolder
{
    public volatile Io.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public Io.SavedStateHandleHolder componentHandle;
    /**
     * Guards inject; it is set before the injector call, so a failing cast leaves it true and
     * later calls skip injection.
     */
    public boolean injected = false;

    public CertificationActivityBase(final Function1<LayoutInflater, VB> block)
    {
        super(block);
        registerInjectionListener();
    }

    private void registerInjectionListener()
    {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void injectOnCreate()
    {
        // Other application types skip this, leaving componentHandle null for onDestroy's check.
        if (getApplication() instanceof Ko.ComponentApplication)
        {
            componentHandle = getComponentManager().getSavedStateHandleHolder();

            if (componentHandle.isInvalid())
            {
                componentHandle.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final Io.ActivityComponentManager getComponentManager()
    {
        if (componentManager == null)
        {
            synchronized (componentLock)
            {
                // Rechecked inside the lock because another thread may have created the manager
                // between the first check and entering synchronized; the volatile field makes that
                // write visible.
                if (componentManager == null)
                {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public Io.ActivityComponentManager createComponentManager()
    {
        return new Io.ActivityComponentManager(this);
    }

    public void inject()
    {
        if (!injected)
        {
            injected = true;
            ((CertificationActivityInjector) generatedComponent()).injectCertificationActivity((CertificationActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
    {
        // ViewModels created through the default factory go through
        // Ho.DefaultViewModelFactories.getActivityFactory, given this activity and the superclass
        // factory.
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
}
