/*
 * Attaches a data-binding fragment to Dagger Hilt. The first context seen is wrapped by TextBuffer
 * and cached, and a single component manager is created lazily under a lock. Its component, cast
 * to AddFamilyMemberInjector, injects the fragment once. getContext, onGetLayoutInflater and the
 * default ViewModel factory then hand out wrapped forms. A second attach with a different activity
 * fails a state check.
 */
package com.valdevio.dallalia.ui.view.family;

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

import app.family.validation.AddFamilyMemberInjector;

public abstract class Hilt_AddFamilyMemberFragment<B extends ViewDataBinding, VM extends MessageViewModel>
     extends BaseBindingFragment<B, VM>
     implements ComponentSource {
    /**
     * Volatile so a thread that skips the lock in getComponentManager still sees a fully set
     * manager.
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
        // Passes on first attach, when no wrapper exists yet, and on reattach to the same
        // activity; any other activity fails here.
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
        // The flag only becomes meaningful after initializeComponentContext has run; before that
        // it is false, so no host context means null.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    private void initializeComponentContext() {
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
     * Not final, so a subclass may supply another manager; getComponentManager caches whatever
     * this returns.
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
        if (!injected) {
            // Marking first guards against the second onAttach overload repeating the injection.
            injected = true;
            AddFamilyMemberInjector injector =
                    (AddFamilyMemberInjector) generatedComponent();
            // Narrows this to the concrete fragment type the injector takes, with no runtime check
            // at this point.
            AddFamilyMemberFragment fragment = UnsafeCasts.unsafeCast(this);
            injector.injectAddFamilyMember(fragment);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone keeps the inflater's settings but uses the wrapped context, so inflated views
        // carry the component context.
        return localInflater.cloneInContext(TextBuffer.wrapInflaterContext(localInflater, this));
    }

    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
}
