/*
 * Sets up and injects the dependency component for the community web container activity.
 * componentManager lazily creates an ActivityComponentManager under componentLock, and
 * generatedComponent delegates to it. The listener registered by the constructor triggers inject,
 * which casts the component to CommunityWebActivityInjector and passes this as a
 * CommunityWebContainerActivity. onCreate keeps the manager's SavedStateHandleHolder in
 * hiltManager, and onDestroy clears it.
 */
package app.ui.dialog;

import Io.ActivityComponentManager;
import Io.SavedStateHandleHolder;

import components.ComponentFactoryOwner;
import dagger.hilt.internal.UnsafeCasts;
import components.ComponentSource;

import viewmodels.ViewModelFactoryHelper;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import androidx.lifecycle.ViewModelProvider;

import base.DDSActivity;

import com.valdevio.dallalia.feature.community.web.CommunityWebContainerActivity;

import kotlin.jvm.functions.Function1;

public abstract class CommunityWebActivityBase<VB extends ViewBinding> extends DDSActivity<VB> implements ComponentSource {
    /**
     * Filled in by componentManager; volatile lets its unlocked null check see a reference that
     * another thread wrote under componentLock.
     */
    public volatile ActivityComponentManager componentManager;
    public SavedStateHandleHolder hiltManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public CommunityWebActivityBase(Function1<? super LayoutInflater, ? extends VB> bindingInflater) {
        super(bindingInflater);
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                CommunityWebActivityBase.this.inject();
            }
        });
    }

    // Hands the default creation extras to the saved state holder when it asks for them.
    private void injectIfNeeded() {
        // Any other application type leaves hiltManager null, which the null check in onDestroy
        // allows for.
        if (getApplication() instanceof ComponentFactoryOwner) {
            SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
            this.hiltManager = holder;
            if (holder.isInvalid()) {
                this.hiltManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked: once the manager exists, the fast path skips the lock, and the inner
        // check stops two threads that both saw null from each building a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (this.injected) {
            return;
        }
        // The flag is set before the injector call, so a nested inject returns early, and if
        // injectActivity throws, later calls still do not retry.
        this.injected = true;
        ((CommunityWebActivityInjector) generatedComponent()).injectActivity((CommunityWebContainerActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the superclass default factory to ViewModelFactoryHelper.getActivityFactory and
        // returns the factory it yields.
        return ViewModelFactoryHelper.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        injectIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHolder = this.hiltManager;
        if (savedStateHolder != null) {
            savedStateHolder.clear();
        }
    }
}
