package app.user.family;

import Io.h_2;

import dagger.hilt.internal.UnsafeCasts;
import kotlin.jvm.functions.Function1;

import base.DDSActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.feature.user.family.QRCreateActivity;

/**
 * Lazily creates one component manager per instance and injects the activity at most once, on
 * context availability.
 */
public abstract class QRCreateActivityBase<VB extends ViewBinding> extends DDSActivity<VB> implements Ko.c_2 {
    public volatile Io.a_2 generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public h_2 componentManager;

    public QRCreateActivityBase(Function1<LayoutInflater, VB> function1) {
        super(function1);
        // Registered in the constructor so the listener is present before the context is attached.
        registerContextListener();
    }

    public final Io.a_2 getGeneratedComponentManager() {
        // Double-checked locking: the volatile read avoids the lock once set, and the locked
        // recheck stops racing threads from creating two managers.
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = createComponentManager();
                }
            }
        }
        return this.generatedComponentManager;
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                injectActivity();
            }
        });
    }

    private void inject() {
        // No-op unless the application is a Ko.b_2; componentManager then stays null.
        if (getApplication() instanceof Ko.b_2) {
            this.componentManager = getGeneratedComponentManager().b();
            if (this.componentManager.b()) {
                this.componentManager.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    public Io.a_2 createComponentManager() {
        return new Io.a_2(this);
    }

    public void injectActivity() {
        // The flag is set before injecting so any repeat or nested call returns early.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((QRCreateEntryPoint) s()).inject((QRCreateActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ho.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come first: injection happens when the context listener fires inside this call.
        super.onCreate(savedInstanceState);
        inject();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if inject() never assigned it.
        if (componentManager != null) {
            componentManager.a();
        }
    }

    @Override
    public final Object s() {
        return getGeneratedComponentManager().s();
    }
}
