/*
 * Sets up dependency injection for a view-binding activity on DDSActivity. When the context
 * becomes available, the listener registered in the constructor calls injectActivity. That call
 * takes the component from a single lazily created Io.ActivityComponentManager, casts it to
 * FamilyManagementEditEntryPoint and injects this as a FamilyManagementEditActivity. In onCreate,
 * after the superclass, inject() stores the SavedStateHandleHolder and supplies default creation
 * extras if it is invalid; onDestroy clears it.
 */
package app.user.family;

import Io.SavedStateHandleHolder;

import dagger.hilt.internal.UnsafeCasts;
import kotlin.jvm.functions.Function1;

import base.DDSActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.feature.user.family.FamilyManagementEditActivity;

public abstract class FamilyManagementEditActivityBase<VB extends ViewBinding> extends DDSActivity<VB> implements Ko.GeneratedComponentManagerHolder {
    /**
     * Volatile so the unsynchronized first null check sees only a fully constructed manager.
     */
    public volatile Io.ActivityComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder componentManager;

    public FamilyManagementEditActivityBase(Function1<LayoutInflater, VB> function1) {
        super(function1);
        registerContextListener();
    }

    /**
     * Enters componentLock only while no manager exists; the repeated check inside stops a second
     * thread from replacing one just created.
     */
    public final Io.ActivityComponentManager getGeneratedComponentManager() {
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
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    private void inject() {
        // Only a Ko.ComponentApplication application assigns componentManager; otherwise it remains null.
        if (getApplication() instanceof Ko.ComponentApplication) {
            this.componentManager = getGeneratedComponentManager().getSavedStateHandleHolder();
            if (this.componentManager.isInvalid()) {
                this.componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public Io.ActivityComponentManager createComponentManager() {
        return new Io.ActivityComponentManager(this);
    }

    public void injectActivity() {
        if (this.injected) {
            return;
        }
        // Set first, so any further call returns early; a throw from inject leaves it set, and
        // injection is not attempted again.
        this.injected = true;
        ((FamilyManagementEditEntryPoint) generatedComponent()).inject((FamilyManagementEditActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Delegates to Ho.DefaultViewModelFactories with this activity and the superclass factory.
        return Ho.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips clearing when inject() never assigned the holder.
        if (componentManager != null) {
            componentManager.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getGeneratedComponentManager().generatedComponent();
    }
}
