/*
 * Wires Dagger Hilt into a data-binding fragment. Each onAttach wraps the host context once, then
 * has the component from a lazily built TextBuffer inject the fragment through
 * injectDocumentIssuanceSettingGuide. getContext, the layout inflater and the default ViewModel
 * factory hand out wrapped forms, so views and ViewModels share the component's context. Attaching
 * to a different activity fails the state check.
 */
package com.valdevio.dallalia.ui.view.document.setting;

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

import document.ReceptionIntent;

import androidx.databinding.ViewDataBinding;

import app.global.MessageViewModel;

public abstract class Hilt_DocumentIssuanceSettingGuideFragment<B extends ViewDataBinding, VM extends MessageViewModel>
     extends BaseBindingFragment<B, VM>
     implements ComponentSource {
    public volatile TextBuffer componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before injection, so the two onAttach overloads, which both call injectIfNeeded, inject
     * only once per instance; if injection throws, the flag stays true and there is no retry.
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
        // Fails when a wrapper already exists but belongs to another activity, as with a kept
        // instance reattached to a recreated activity.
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
        // Until the first attach the flag is false, so a detached fragment reports null; once it
        // is true, the wrapper built earlier is returned even after detach.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    private void initializeComponentContext() {
        // Only the first call builds the wrapper, and the flag is read just then from the host
        // context of that moment.
        if (componentContext == null) {
            componentContext = TextBuffer.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final TextBuffer getComponentManager() {
        if (componentManager == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // building two managers.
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
        return ViewModelFactoryHelper.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void injectIfNeeded() {
        if (!injected) {
            // A component that lacks ReceptionIntent makes this cast throw ClassCastException.
            injected = true;
            ((ReceptionIntent) generatedComponent()).injectDocumentIssuanceSettingGuide(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        return localInflater.cloneInContext(TextBuffer.wrapInflaterContext(localInflater, this));
    }

    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
}
