/*
 * Adds injection to a fragment base with a TextBuffer as the component manager: on attach the host
 * context is wrapped by TextBuffer.createContextWrapper, and the concrete UntactPreviewFragment is
 * injected through the TextBuffer's component, cast to UntactPreviewInjector. One TextBuffer is
 * built lazily under componentLock. onGetLayoutInflater and getDefaultViewModelProviderFactory
 * route through TextBuffer.wrapInflaterContext and ViewModelFactoryHelper.getFragmentFactory.
 */
package com.valdevio.dallalia.ui.view.untact;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import managers.TextBuffer;

import Eo.FragmentGetContextFix;

import components.ComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import factories.ViewModelFactoryHelper;

import untactdi.UntactPreviewInjector;

import baseui.BaseFragment;

public abstract class Hilt_UntactPreviewFragment extends BaseFragment implements ComponentManagerHolder {
    public ContextWrapper componentContext;
    public volatile TextBuffer componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public final void ensureContext() {
        // Runs its body once; the static check's result goes into hasHiltContext at the same
        // moment the wrapper is made, from the same base context.
        if (this.componentContext == null) {
            this.componentContext = TextBuffer.createContextWrapper(super.getContext(), this);
            this.hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final TextBuffer getComponentManager() {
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
     * Public and overridable; getComponentManager calls it only inside componentLock and only
     * while componentManager is still null.
     */
    public TextBuffer createComponentManager() {
        return new TextBuffer(this);
    }

    @Override // ComponentManagerHolder
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Example: a detached fragment whose base-context check gave true still gets the wrapper
        // from attach; if the check gave false, it gets null.
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        }
        ensureContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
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
        return LayoutInflater.from(TextBuffer.wrapInflaterContext(super.onGetLayoutInflater(bundle), this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A first attach passes because componentContext is null; a later attach passes only when
        // TextBuffer.findActivity on the stored wrapper returns this same activity.
        Preconditions.checkState(contextWrapper == null || TextBuffer.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectFragment();
    }

    public void injectFragment() {
        // Marked before injecting, so a throw from the injector or from the UntactPreviewInjector
        // cast leaves the flag set and injection is not retried.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((UntactPreviewInjector) generatedComponent()).injectUntactPreviewFragment((UntactPreviewFragment) UnsafeCasts.unsafeCast(this));
    }
}
