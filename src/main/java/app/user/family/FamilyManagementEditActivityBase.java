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

import com.valdevio.dallalia.feature.user.family.FamilyManagementEditActivity;

/**
 * Injects the activity once, when its context becomes available, using a component manager created
 * lazily per instance.
 */
public abstract class FamilyManagementEditActivityBase<VB extends ViewBinding> extends DDSActivity<VB> implements Ko.c_2 {
    public volatile Io.a_2 generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public h_2 componentManager;

    public FamilyManagementEditActivityBase(Function1<LayoutInflater, VB> function1) {
        super(function1);
        // The listener must be registered before the context is attached, hence here in the
        // constructor.
        registerContextListener();
    }

    public final Io.a_2 getGeneratedComponentManager() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // recheck inside stops concurrent double creation.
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
        // Only a Ko.b_2 application assigns componentManager; otherwise it remains null.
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
        // Setting the flag before injecting makes repeated or nested calls return without
        // injecting again.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((FamilyManagementEditEntryPoint) s()).inject((FamilyManagementEditActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ho.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keep this first: the context listener fires during it and injects the fields.
        super.onCreate(savedInstanceState);
        inject();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when inject() did not run its assignment.
        if (componentManager != null) {
            componentManager.a();
        }
    }

    @Override
    public final Object s() {
        return getGeneratedComponentManager().s();
    }
}
