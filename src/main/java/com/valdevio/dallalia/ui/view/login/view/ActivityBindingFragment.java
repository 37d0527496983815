/*
 * Prepares EmailLoginFragment on top of BaseFragment: a subclass may supply a ready binding, which
 * onCreateView returns as the view, otherwise BaseFragment builds the view. On attach it lets the
 * superclass attach, wraps the context once and has the lazily built component fill the fragment's
 * fields; afterwards getContext and the inflater give the wrapped context, while
 * getFragmentContext gives the activity itself.
 */
package com.valdevio.dallalia.ui.view.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.global.MessageViewModel;
import base.BaseFragment;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injecting base of the e-mail login screen (the role of its Hilt_ base): it holds the screen's
 * binding (set in onCreateView before super, whose root is then the fragment's view), hands out the
 * host activity as the fragment's context, builds the fragment's context wrapper and component,
 * and injects members exactly once through EmailLoginFragmentInjector (Io.FragmentComponentManager is the fragment's
 * component manager, as in the other injecting bases).
 */
public abstract class ActivityBindingFragment<B extends ViewDataBinding, VM extends MessageViewModel>
        extends BaseFragment
        implements components.ComponentSource {
    private B binding;
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    public volatile Io.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public abstract VM getViewModel();

    public B getBinding() {
        return binding;
    }

    public void setBinding(B binding) {
        this.binding = binding;
    }

    /** The host activity, the context the screen hands to dialogs, colours and navigation. */
    public Context getFragmentContext() {
        // requireActivity throws when the fragment is not attached, unlike getContext, which
        // returns null or the wrapper.
        return requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A binding set before onCreateView wins; its lifecycle owner is the fragment itself, not
        // the view's lifecycle, so LiveData in the layout follows the fragment's whole life.
        if (binding != null) {
            binding.setLifecycleOwner(this);
            return binding.getRoot();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reattaching to an activity other than the one the existing wrapper was built from fails
        // with this message.
        Preconditions.checkState(componentContext == null || Io.FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        injectIfNeeded();
    }

    @Override
    public Context getContext() {
        // Before the first attach the flag is still false, so this returns null; after that the
        // wrapper is returned whenever the superclass has a context or the flag is set.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = Io.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = Eo.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final Io.FragmentComponentManager getComponentManager() {
        // The volatile field publishes a manager built under the lock, and the second check inside
        // the lock stops two threads from each building one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new Io.FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return viewmodels.ViewModelFactoryHelper.forFragment(this, super.getDefaultViewModelProviderFactory());
    }

    public void injectIfNeeded() {
        if (!injected) {
            // The flag goes up before the cast and the injector call, so a failing injection is
            // not retried on the next attach.
            injected = true;
            EmailLoginFragmentInjector injector = (EmailLoginFragmentInjector) generatedComponent();
            EmailLoginFragment fragment = UnsafeCasts.unsafeCast(this);
            injector.injectEmailLoginFragment(fragment);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated in this fragment get the fragment's wrapped context instead of the plain
        // inflater's context.
        return localInflater.cloneInContext(Io.FragmentComponentManager.createContextWrapper(localInflater, this));
    }
}
