/*
 * Hooks a data-binding fragment into Dagger Hilt. On either onAttach it builds a context wrapper
 * once from the host context, then injects the fragment exactly once via injectSolriViaContainer
 * on the component held by a lazily created TextBuffer. The same wrapper backs getContext and the
 * cloned layout inflater, and the ViewModel factory is wrapped too. Attaching to another activity
 * fails a state check.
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

import checkup.StateHandler2;

import androidx.databinding.ViewDataBinding;

import app.global.MessageViewModel;

public abstract class Hilt_SolriViaContainerFragment<B extends ViewDataBinding, VM extends MessageViewModel>
     extends BaseBindingFragment<B, VM>
     implements ComponentSource {
    public volatile TextBuffer componentManager;
    public final Object componentLock = new Object();
    /**
     * Shared by both onAttach overloads and set before injection runs, so whichever overload fires
     * second skips it.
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
        // Compares the activity behind the existing wrapper to the one attaching; a mismatch
        // fails, so an instance must not be kept across activity recreation.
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
            return null;
        }
        // Reached when the host has a context, or when the context fix is disabled; in that second
        // case a stale wrapper may be returned after detach.
        initializeComponentContext();
        return componentContext;
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = TextBuffer.createContextWrapper(super.getContext(), this);
            // Captured only on the first wrapper build; later host contexts do not change it.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final TextBuffer getComponentManager() {
        if (componentManager == null) {
            // Double-checked locking on componentLock yields one manager per fragment instance.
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
        // The superclass factory is passed in and wrapped, not dropped.
        return ViewModelFactoryHelper.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((StateHandler2) generatedComponent()).injectSolriViaContainer(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        return localInflater.cloneInContext(TextBuffer.wrapInflaterContext(localInflater, this));
    }

    /**
     * Null until the first attach or first non-null getContext call builds it.
     */
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
}
