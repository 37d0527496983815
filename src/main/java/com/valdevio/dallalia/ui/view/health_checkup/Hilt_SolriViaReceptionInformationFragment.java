/*
 * Gives a data-binding fragment its Dagger Hilt injection. A TextBuffer, built once under a lock,
 * supplies the component, which is cast to HealthCheckupReceptionInformationInjector and injects
 * the fragment on the first onAttach. A wrapped host context, made once and cached, is returned
 * from getContext and placed in the layout inflater, and the default ViewModel factory is wrapped.
 * Reattachment to a different activity fails a state check.
 */
package com.valdevio.dallalia.ui.view.health_checkup;

import Eo.FragmentGetContextFix;

import managers.TextBuffer;

import internal.ComponentSource;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import factories.ViewModelFactoryHelper;

import app.fragment2.BaseBindingFragment;

import checkup.HealthCheckupReceptionInformationInjector;

import androidx.databinding.ViewDataBinding;

import app.global.MessageViewModel;

public abstract class Hilt_SolriViaReceptionInformationFragment<B extends ViewDataBinding, VM extends MessageViewModel>
     extends BaseBindingFragment<B, VM>
     implements ComponentSource {
    public volatile TextBuffer componentManager;
    public final Object componentLock = new Object();
    /**
     * Turned true before the inject call; a throw during injection leaves it true, so injection is
     * not retried.
     */
    public boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Lets a first attach through, and a repeat attach only when the wrapper's activity is the
        // same one.
        Preconditions.checkState(
                componentContext == null
                        || TextBuffer.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        injectIfNeeded();
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !disableGetContextFix) {
            // The superclass context is null when detached; the fix flag is false until the first
            // wrapper exists, so this returns null in that state.
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    private void initializeComponentContext() {
        // The wrapper and the fix flag are set together once, from whatever host context exists at
        // that moment.
        if (componentContext == null) {
            componentContext = TextBuffer.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final TextBuffer getComponentManager() {
        if (componentManager == null) {
            // The recheck inside the lock keeps two racing threads from each creating a manager.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public TextBuffer createComponentManager() {
        return new TextBuffer(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The result wraps the default factory from the superclass.
        return ViewModelFactoryHelper.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((HealthCheckupReceptionInformationInjector) generatedComponent()).injectSolriViaReceptionInformation(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get the wrapped context through the cloned inflater.
        return localInflater.cloneInContext(TextBuffer.wrapInflaterContext(localInflater, this));
    }

    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
}
