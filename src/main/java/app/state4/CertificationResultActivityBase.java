package app.state4;

import dagger.hilt.internal.UnsafeCasts;
import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.feature.user.certification.CertificationResultActivity;

import base.DDSActivity;

public abstract class CertificationResultActivityBase<VB extends ViewBinding> extends DDSActivity<VB> implements Ko.c_2
{
    public volatile Io.a_2 componentManager;
    /**
     * Locks the double-checked creation of componentManager; volatile on that field makes the
     * unlocked first read see a complete object.
     */
    public final Object componentLock = new Object();
    public Io.h_2 componentHandle;
    public boolean injected = false;

    /**
     * Listener registration follows super(block), so inject runs once a context is available
     * rather than in this constructor.
     */
    public CertificationResultActivityBase(final Function1<LayoutInflater, VB> block)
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
        // The handle is set only for a matching application; otherwise it stays null and onDestroy
        // skips it.
        if (getApplication() instanceof Ko.b_2)
        {
            componentHandle = getComponentManager().b();

            if (componentHandle.b())
            {
                componentHandle.c(getDefaultViewModelCreationExtras());
            }
        }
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

    /**
     * Casts throw ClassCastException if the component lacks the injector type or this is not a
     * CertificationResultActivity.
     */
    public void inject()
    {
        if (!injected)
        {
            // Set before injecting, so repeat calls are no-ops and a failed injection is not
            // retried.
            injected = true;
            ((CertificationResultActivityInjector) s()).injectCertificationResultActivity((CertificationResultActivity) UnsafeCasts.unsafeCast(this));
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
}
