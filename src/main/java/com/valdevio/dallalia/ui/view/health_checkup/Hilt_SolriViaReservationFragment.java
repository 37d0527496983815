/*
 * Connects a data-binding fragment to Dagger Hilt. Both onAttach overloads wrap the host context
 * once and then inject once, through injectSolriViaReservation on the component from a lazily
 * created TextBuffer. getContext and the layout inflater both expose that wrapper, and the default
 * ViewModel factory is wrapped as well. Attaching to a different activity fails a state check.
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

import checkup.HealthCheckupReservationInjector;

import androidx.databinding.ViewDataBinding;

import app.global.MessageViewModel;

public abstract class Hilt_SolriViaReservationFragment<B extends ViewDataBinding, VM extends MessageViewModel>
     extends BaseBindingFragment<B, VM>
     implements ComponentSource {
    /**
     * Volatile paired with componentLock, so the lazily set manager is seen whole by all threads.
     */
    public volatile TextBuffer componentManager;
    public final Object componentLock = new Object();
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
        // Fails when this instance already holds a wrapper for another activity, which happens if
        // it outlives that activity and is attached again.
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
        // For example, before onAttach the superclass context is null and the flag still false, so
        // the result is null rather than a new wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    private void initializeComponentContext() {
        // Later calls leave both fields unchanged, so the wrapper keeps the first host context.
        if (componentContext == null) {
            componentContext = TextBuffer.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final TextBuffer getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * A subclass may override this; the result is cached, so it runs at most once per instance.
     */
    public TextBuffer createComponentManager() {
        return new TextBuffer(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void injectIfNeeded() {
        // The flag goes up before injection, so the second onAttach overload does nothing.
        if (!injected) {
            injected = true;
            ((HealthCheckupReservationInjector) generatedComponent()).injectSolriViaReservation(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning with the wrapped context makes inflated views use the same context getContext
        // returns.
        return localInflater.cloneInContext(TextBuffer.wrapInflaterContext(localInflater, this));
    }

    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
}
