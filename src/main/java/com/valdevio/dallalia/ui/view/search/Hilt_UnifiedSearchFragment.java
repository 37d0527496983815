/*
 * Gives a list fragment base, typed by a binding B and a view model VM, dependency injection:
 * attaching wraps the host context, then injects the concrete UnifiedSearchFragment through a
 * UnifiedSearchInjector cast of the component from a lazily built FragmentComponentManager.
 * componentContext, hasHiltContext, componentManager and injected are instance state shared by
 * ensureContext, getContext, getComponentManager and injectFragment. Each onAttach overload calls
 * super, ensureContext and injectFragment in that order.
 */
package com.valdevio.dallalia.ui.view.search;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.base.AbsListForViewModelFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import fragmentflags.ContextChecker;

import components.ComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import factories.ViewModelFactories;

import viewmodel.BaseViewModel;

import searchdi.UnifiedSearchInjector;

public abstract class Hilt_UnifiedSearchFragment<B extends ViewDataBinding, VM extends BaseViewModel> extends AbsListForViewModelFragment<B, VM> implements ComponentManagerHolder {
    /**
     * Set only in ensureContext, at the same time as componentContext, from the base context seen
     * at that moment.
     */
    public boolean hasHiltContext;
    public volatile FragmentComponentManager componentManager = null;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Double-checked lazy creation under componentLock; the volatile on componentManager is what
     * makes the unlocked first test reliable.
     */
    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override // ComponentManagerHolder
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // With a null base context, null is returned only when hasHiltContext is false; otherwise
        // the stored wrapper is returned, which after detach is the one built at attach.
        if (super.getContext() == null) {
            if (!hasHiltContext) {
                return null;
            }
        }
        ensureContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.wrapFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void ensureContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasHiltContext = ContextChecker.check(super.getContext());
        }
    }

    public void injectFragment() {
        // Marked injected before the injector call, so an exception there still leaves the flag
        // set and later attaches skip injection.
        if (!this.injected) {
            this.injected = true;
            ((UnifiedSearchInjector) generatedComponent()).injectUnifiedSearchFragment((UnifiedSearchFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    public ContextWrapper componentContext;

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectFragment();
    }

    /**
     * Each call wraps the inflater from super anew in a fragment wrapper, so inflated views
     * receive that wrapper as their context.
     */
    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Fails with IllegalStateException when a wrapper exists that resolves to another
        // activity; a null wrapper, as on the first attach, always passes.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectFragment();
    }
}
