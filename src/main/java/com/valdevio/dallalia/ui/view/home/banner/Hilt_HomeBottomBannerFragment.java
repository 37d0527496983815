/*
 * Injects a data-binding fragment through Dagger Hilt. On attach it caches a wrapper around the
 * host context, then has the component from a lazily built TextBuffer, cast to
 * BottomBannerInjector, inject the fragment once. The wrapper is what getContext returns and what
 * the cloned layout inflater uses, and ViewModels come from a wrapped default factory. Attaching
 * to another activity fails a state check.
 */
package com.valdevio.dallalia.ui.view.home.banner;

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

import androidx.databinding.ViewDataBinding;

import app.global.MessageViewModel;

import app.banner3.BottomBannerInjector;

public abstract class Hilt_HomeBottomBannerFragment<B extends ViewDataBinding, VM extends MessageViewModel>
     extends BaseBindingFragment<B, VM>
     implements ComponentSource {
    public volatile TextBuffer componentManager;
    public final Object componentLock = new Object();
    /**
     * Keeps injection to one time even though both onAttach overloads call injectIfNeeded.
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
        // Succeeds only with no wrapper yet, or when the wrapper's activity equals the one now
        // attaching.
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
        // When detached, null is returned unless the first wrapper build set the fix flag to
        // disabled; then the cached wrapper comes back instead.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    private void initializeComponentContext() {
        // Built once; the fix flag is read at the same moment and never refreshed.
        if (componentContext == null) {
            componentContext = TextBuffer.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final TextBuffer getComponentManager() {
        if (componentManager == null) {
            // Threads that both saw null meet here, and only the first to hold the lock creates
            // the manager.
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
        // A casting caller gets ClassCastException if the component lacks the injector interface
        // it expects.
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((BottomBannerInjector) generatedComponent()).injectBottomBanner(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this clone receive the wrapped context.
        return localInflater.cloneInContext(TextBuffer.wrapInflaterContext(localInflater, this));
    }

    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
}
