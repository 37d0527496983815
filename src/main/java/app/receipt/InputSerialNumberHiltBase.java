/*
 * Generic activity base over DDSActivity that injects InputSerialNumberActivity through
 * SerialNumberInjector and ties a SavedStateHandleHolder to the activity's lifetime. The
 * constructor passes the binding factory to the superclass and registers a context-available
 * listener that calls inject. generatedComponent comes from a lazily created
 * Io.ActivityComponentManager. onCreate gets the holder from that manager, and onDestroy clears it
 * if one was obtained.
 */
package app.receipt;

import Io.SavedStateHandleHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import base.DDSActivity;

import dagger.hilt.internal.UnsafeCasts;
import kotlin.jvm.functions.Function1;

import com.valdevio.dallalia.feature.user.serialNumber.InputSerialNumberActivity;

public abstract class InputSerialNumberHiltBase<VB extends ViewBinding> extends DDSActivity<VB> implements
        Ko.GeneratedComponentManagerHolder {

    public SavedStateHandleHolder componentHolder;
    /**
     * Written once under the lock and read without it, so it must stay volatile for the
     * double-checked getComponentManager.
     */
    public volatile Io.ActivityComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public InputSerialNumberHiltBase(Function1<LayoutInflater, VB> block) {
        super(block);
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        inject();
                    }
                });
    }

    /**
     * Overridable hook that getComponentManager calls at most once per instance, inside the lock.
     */
    public Io.ActivityComponentManager createComponentManager() {
        return new Io.ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final Io.ActivityComponentManager getComponentManager() {
        // Fast path: after the first creation, no lock is taken.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public void inject() {
        if (!injected) {
            // Flipped before injecting, so the listener or any other caller triggers the
            // SerialNumberInjector call just once per activity instance.
            injected = true;
            ((SerialNumberInjector) generatedComponent())
                    .injectActivity((InputSerialNumberActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    private void initHiltViewModel() {
        // Skipped unless the application is a Ko.ComponentApplication; componentHolder then stays null, which
        // onDestroy checks.
        if (getApplication() instanceof Ko.ComponentApplication) {
            componentHolder = getComponentManager().getSavedStateHandleHolder();
            // Extras are supplied only to a holder that reports itself invalid. A valid holder
            // keeps what it already has.
            if (componentHolder.isInvalid()) {
                componentHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ho.DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHiltViewModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Read into a local once before the null check and the clear.
        SavedStateHandleHolder holder = componentHolder;
        if (holder != null) {
            holder.clear();
        }
    }
}
