package app.ui.dialog;

import managers.ComponentManager;
import managers.SavedStateHolder;

import components.ComponentFactoryOwner;
import components.ComponentHelper;
import components.ComponentSource;

import factories.ViewModelFactoryHelper;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import baseactivity.BindingActivity;

import com.valdevio.dallalia.feature.community.web.CommunityWebContainerActivity;

import kotlin.jvm.functions.Function1;

/**
 * Builds one ComponentManager per activity on first use and injects the activity once, as soon as
 * its context exists.
 */
public abstract class CommunityWebActivityBase extends BindingActivity implements ComponentSource {
    public volatile ComponentManager componentManager;
    public SavedStateHolder hiltManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public CommunityWebActivityBase(Function1 bindingInflater) {
        super(bindingInflater);
        // Registered in the constructor so the listener is in place before onCreate reports that
        // the context is available.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Fires during super.onCreate, so injected fields are set before the rest of
                // onCreate runs.
                CommunityWebActivityBase.this.inject();
            }
        });
    }

    // Hands the default creation extras to the saved state holder when it asks for them.
    private void injectIfNeeded() {
        if (getApplication() instanceof ComponentFactoryOwner) {
            SavedStateHolder holder = componentManager().getSavedStateHolder();
            this.hiltManager = holder;
            if (holder.needsExtras()) {
                this.hiltManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Double-checked locking: the volatile field and componentLock make createComponentManager run
     * at most once, even when threads race.
     */
    public final ComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public ComponentManager createComponentManager() {
        return new ComponentManager(this);
    }

    /**
     * The flag turns repeat calls into no-ops. It is set before injecting, so a failure inside
     * injectActivity is not retried.
     */
    public void inject() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((CommunityWebActivityInjector) generatedComponent()).injectActivity((CommunityWebContainerActivity) ComponentHelper.cast(this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate, by which point injection has already happened.
        injectIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // hiltManager stays null when the application is not a ComponentFactoryOwner, hence the
        // null check.
        SavedStateHolder savedStateHolder = this.hiltManager;
        if (savedStateHolder != null) {
            savedStateHolder.clear();
        }
    }
}
