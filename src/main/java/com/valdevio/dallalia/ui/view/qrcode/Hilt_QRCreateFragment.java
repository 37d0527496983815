/*
 * Supplies injection for a data-binding, view-model fragment base typed by B and VM: attaching
 * wraps the host context and injects the concrete QRCreateFragment through a
 * qrcodedi.QRCreateInjector cast of the lazily built component. getComponentManager creates one
 * FragmentComponentManager under componentLock. injectFragment, reached from both onAttach
 * overloads, runs after ensureContext. getContext, onGetLayoutInflater and
 * getDefaultViewModelProviderFactory expose the wrapped context and a wrapped factory.
 */
package com.valdevio.dallalia.ui.view.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import fragmentflags.ContextChecker;

import components.ComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import factories.ViewModelFactories;

import viewmodel.BaseViewModel;

import baseui.BaseViewModelFragment;

public abstract class Hilt_QRCreateFragment<B extends ViewDataBinding, VM extends BaseViewModel> extends BaseViewModelFragment<B, VM> implements ComponentManagerHolder {
    public ContextWrapper componentContext;
    public boolean hasHiltContext;
    /**
     * Volatile lets the unlocked check in getComponentManager skip the lock once another thread
     * has published the manager.
     */
    public volatile FragmentComponentManager componentManager = null;
    public final Object componentLock = new Object();
    public boolean injected = false;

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

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Nested form of the same rule: a null base context gives null only while hasHiltContext
        // is false, so before any attach this returns null.
        if (super.getContext() == null) {
            if (!hasHiltContext) {
                return null;
            }
        }
        ensureContext();
        return this.componentContext;
    }

    /**
     * Public final here, so code outside the class can force the wrapper early; it is still built
     * only once.
     */
    public final void ensureContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasHiltContext = ContextChecker.check(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectFragment();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectFragment();
    }

    public void injectFragment() {
        // The guard is written inverted but has the same effect, so the injector call happens at
        // most once per instance however many attaches occur.
        if (!this.injected) {
            this.injected = true;
            ((qrcodedi.QRCreateInjector) generatedComponent()).injectQRCreateFragment((QRCreateFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override // ComponentManagerHolder
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * The superclass default factory and this fragment go to
     * ViewModelFactories.wrapFragmentFactory, and its result becomes this fragment's default
     * view-model factory.
     */
    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.wrapFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
