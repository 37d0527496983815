package app.receipt;

import Io.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import base.DDSActivity;

import dagger.hilt.internal.UnsafeCasts;
import kotlin.jvm.functions.Function1;

import com.valdevio.dallalia.feature.user.serialNumber.InputSerialNumberActivity;

public abstract class InputSerialNumberHiltBase<VB extends ViewBinding> extends DDSActivity<VB> implements
        Ko.c_2 {

    public h_2 componentHolder;
    public volatile Io.a_2 componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public InputSerialNumberHiltBase(Function1<LayoutInflater, VB> block) {
        super(block);
        // Registered after super(block) so inject() runs once a context becomes available.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(
                new e.b_2() {
                    @Override
                    public void a(Context context) {
                        inject();
                    }
                });
    }

    public Io.a_2 createComponentManager() {
        return new Io.a_2(this);
    }

    @Override
    public final Object s() {
        return getComponentManager().s();
    }

    public final Io.a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                // Double-checked locking; volatile componentManager makes the built manager
                // visible to other threads.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public void inject() {
        if (!injected) {
            // Flag set first, so later listener or direct calls do nothing; not synchronized.
            injected = true;
            ((SerialNumberInjector) s())
                    .injectActivity((InputSerialNumberActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    private void initHiltViewModel() {
        // Skipped unless the application is a Ko.b_2; componentHolder then stays null, which
        // onDestroy checks.
        if (getApplication() instanceof Ko.b_2) {
            componentHolder = getComponentManager().b();
            if (componentHolder.b()) {
                componentHolder.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ho.a_2.a(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHiltViewModel();
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first; the holder is read into a local before the null check.
        super.onDestroy();
        h_2 holder = componentHolder;
        if (holder != null) {
            holder.a();
        }
    }
}
