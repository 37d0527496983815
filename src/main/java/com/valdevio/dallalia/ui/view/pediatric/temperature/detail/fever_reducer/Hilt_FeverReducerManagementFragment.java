/*
 * Prepares a fragment base for dependency injection: on attach it wraps the host context, lazily
 * builds a single FragmentComponentManager and has that manager's component, cast to
 * FeverReducerManagementInjector, inject the concrete FeverReducerManagementFragment. Each
 * onAttach overload runs super first, then ensureContext, then injectFragment. getContext and
 * onGetLayoutInflater hand out contexts wrapped through the same manager class rather than the raw
 * host context.
 */
package com.valdevio.dallalia.ui.view.pediatric.temperature.detail.fever_reducer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import fragmentflags.ContextChecker;

import components.ComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import factories.ViewModelFactories;

import pediatricdi.FeverReducerManagementInjector;

import baseui.BaseFragment;

public abstract class Hilt_FeverReducerManagementFragment extends BaseFragment implements ComponentManagerHolder {
    public ContextWrapper componentContext;
    /**
     * Volatile so the unlocked null check in getComponentManager sees a fully built manager that
     * another thread has published.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    private void ensureContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasHiltContext = ContextChecker.check(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Re-checked under the lock so two threads that both pass the first test cannot
                // each create a manager; through this path createComponentManager runs at most
                // once.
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

    @Override // ComponentManagerHolder
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Null comes back only before the first wrap, or after detach while hasHiltContext is
        // false; with the flag true, a detached fragment keeps returning the wrapper made at
        // attach.
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        }
        ensureContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.wrapFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public boolean hasHiltContext;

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
        // Throws IllegalStateException when an existing wrapper resolves to a different activity,
        // as for a fragment kept across a rotation and re-attached to the new activity; a first
        // attach passes because the wrapper is still null.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectFragment();
    }

    public void injectFragment() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((FeverReducerManagementInjector) generatedComponent()).injectFeverReducerManagementFragment((FeverReducerManagementFragment) UnsafeCasts.unsafeCast(this));
    }
}
