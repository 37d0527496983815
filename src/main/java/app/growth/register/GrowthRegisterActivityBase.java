package app.growth.register;

import Io.h_2;

import dagger.hilt.internal.UnsafeCasts;
import kotlin.jvm.functions.Function1;

import base.DDSActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.feature.growth.register.GrowthRegisterActivity;

/**
 * Injects the activity once, when its context first becomes available, using a component manager
 * that is created lazily, one per instance.
 */
public abstract class GrowthRegisterActivityBase<VB extends ViewBinding> extends DDSActivity<VB> implements Ko.c_2 {
    public volatile Io.a_2 generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public h_2 componentManager;

    /**
     * The listener is registered in the constructor so it is in place before the context is
     * attached.
     */
    public GrowthRegisterActivityBase(Function1<LayoutInflater, VB> function1) {
        super(function1);
        registerContextListener();
    }

    public final Io.a_2 getGeneratedComponentManager() {
        // Double-checked locking: after the first creation the volatile read skips the lock, and
        // the inner check stops two threads from both creating a manager.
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
        // Does nothing unless the application is a Ko.b_2, and componentManager then stays null.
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
        // The flag is set before injecting, so repeated or re-entrant calls return early and
        // injection happens at most once.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((GrowthRegisterEntryPoint) s()).inject((GrowthRegisterActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ho.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keep this call first: the context listener registered in the constructor fires during
        // it.
        super.onCreate(savedInstanceState);
        inject();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when inject() skipped the assignment.
        if (componentManager != null) {
            componentManager.a();
        }
    }

    @Override
    public final Object s() {
        return getGeneratedComponentManager().s();
    }
}
