/*
 * Adds injection to a fragment base: attaching wraps the host context once, then injects the
 * concrete FeverReducerSelectFragment through the component of a lazily created
 * FragmentComponentManager, cast to FeverReducerSelectInjector. The wrapper, the hasHiltContext
 * flag and the injected flag live on the instance and turn repeat attaches into no-ops. Callers of
 * getContext and views inflated through onGetLayoutInflater receive wrapped contexts.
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

import baseui.BaseFragment;

public abstract class Hilt_FeverReducerSelectFragment extends BaseFragment implements ComponentManagerHolder {
    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    private void ensureContext() {
        // Both fields are set together from the same base context, so once the wrapper exists
        // hasHiltContext is not recomputed here, even on a later re-attach.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasHiltContext = ContextChecker.check(super.getContext());
        }
    }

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

    /**
     * Public and not final, so a subclass can supply another manager; getComponentManager invokes
     * it only while holding componentLock.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override // ComponentManagerHolder
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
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

    /**
     * The inflater from super is rebuilt over a fragment wrapper, so views inflated with it get
     * that wrapper as their context.
     */
    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Passes on a first attach, when there is no wrapper yet, or when the wrapper still
        // resolves to this activity; otherwise it throws IllegalStateException.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectFragment();
    }

    public void injectFragment() {
        // Both onAttach overloads reach this guard. The flag is set before the injector call, so
        // an exception thrown there leaves the fragment marked injected and injection is not
        // retried. The cast throws ClassCastException if the component does not implement
        // FeverReducerSelectInjector.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((pediatricdi.FeverReducerSelectInjector) generatedComponent()).injectFeverReducerSelectFragment((FeverReducerSelectFragment) UnsafeCasts.unsafeCast(this));
    }
}
