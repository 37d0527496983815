/*
 * Base activity that injects FindRoadActivity from a component manager created on first use and
 * cached in a volatile field guarded by lock. A context-available listener calls inject, and the
 * injected flag limits injection to one run. onCreate passes creation extras to the saved-state
 * holder, and onDestroy clears that holder.
 */
package map.find.injection;

import android.content.Context;
import android.os.Bundle;

import android.view.LayoutInflater;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import base.DDSActivity;

import com.valdevio.dallalia.feature.map.find.FindRoadActivity;

import Ho.DefaultViewModelFactories;
import Io.SavedStateHandleHolder;
import Ko.ComponentApplication;
import Ko.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import kotlin.jvm.functions.Function1;

public abstract class FindRoadBaseActivity<VB extends ViewBinding> extends DDSActivity<VB> implements GeneratedComponentManagerHolder {
    /**
     * Read once without the lock; volatile makes a manager written under the lock visible to other
     * threads.
     */
    public volatile Io.ActivityComponentManager componentManagerCache;

    public final Object lock = new Object();

    public SavedStateHandleHolder componentManager;

    /**
     * Set before injectActivity is called, so any later inject call does nothing, even if the
     * first call threw.
     */
    public boolean injected = false;

    public FindRoadBaseActivity(Function1<LayoutInflater, VB> function) {
        super(function);

        // Registered in the constructor, so inject runs once the context is available without
        // subclasses having to call it.
        setupContextListener();
    }

    private void setupContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void injectIfNeeded() {
        // Hands the creation extras to the saved-state holder while it is still invalid.
        if (getApplication() instanceof ComponentApplication) {
            componentManager = componentManager().getSavedStateHandleHolder();
            if (componentManager.isInvalid()) {
                componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Returns the activity component manager, creating it on first use.
     */
    public final Io.ActivityComponentManager componentManager() {
        // Double-checked creation: the second null test inside lock stops two threads from each
        // building a manager.
        if (componentManagerCache == null) {
            synchronized (lock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    /**
     * Creates the {@link ActivityComponentManager} for this activity.
     */
    public Io.ActivityComponentManager createComponentManager() {
        return new Io.ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((FindRoadActivityInjector) (generatedComponent())).injectActivity(((FindRoadActivity) (UnsafeCasts.unsafeCast(this))));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Returns the factory that DefaultViewModelFactories builds from this activity and from
        // the factory super would return.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. The holder fetched here is the one onDestroy later clears.
        injectIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // componentManager stays null when the application is not a ComponentApplication, so in
        // that case nothing is cleared.
        if (componentManager != null) {
            componentManager.clear();
        }
    }
}
