/*
 * Fills the paper document list screen's fields from a per-fragment component as it attaches. Each
 * onAttach overload runs super, then builds the context wrapper if none exists, then calls the
 * injector unless it already ran. The component manager is made lazily and shared by
 * generatedComponent and injectIfNeeded. getContext returns the kept wrapper, and
 * onGetLayoutInflater hands out a cloned inflater with its own wrapper, so views and context
 * lookups go through this fragment rather than the bare host.
 */
package com.valdevio.dallalia.ui.view.document.list;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.fragment2.BaseBindingFragment;
import app.global.MessageViewModel;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for DocumentPaperListFragment. It creates the fragment's context wrapper and
 * component, and injects members exactly once (through the hidden Hilt names of the other bases:
 * Io.FragmentComponentManager is the fragment's component manager).
 */
public abstract class Hilt_DocumentPaperListFragment<B extends ViewDataBinding, VM extends MessageViewModel>
        extends BaseBindingFragment<B, VM>
        implements components.ComponentSource {
    /**
     * Holds the wrapper built on the first attach or getContext call; it is not replaced
     * afterwards.
     */
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    /**
     * Volatile so a thread that skips the lock still sees a complete manager.
     */
    public volatile Io.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before the injector runs and never reset, so repeated attaches inject only once.
     */
    public boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs after super.onAttach so the host context is available to wrap.
        initializeComponentContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If a wrapper already points to another activity, this throws IllegalStateException
        // instead of reusing it.
        Preconditions.checkState(componentContext == null || Io.FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        injectIfNeeded();
    }

    @Override
    public Context getContext() {
        // Not attached and flag unset: returns null. With the flag set, the earlier wrapper comes
        // back even while detached.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            // Wrapper and flag are filled together from one base context, only while no wrapper
            // exists yet.
            componentContext = Io.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = Eo.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final Io.FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            // Second null check inside the lock keeps a waiting thread from building a second
            // manager.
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
            injected = true;
            // The component has to implement DocumentPaperListFragmentInjector; otherwise this
            // cast throws ClassCastException.
            DocumentPaperListFragmentInjector injector = (DocumentPaperListFragmentInjector) generatedComponent();
            // Unchecked cast of this to the concrete screen type the injector takes.
            DocumentPaperListFragment fragment = UnsafeCasts.unsafeCast(this);
            injector.injectDocumentPaperListFragment(fragment);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // The returned clone carries a wrapper tied to this fragment; the inflater from super is
        // left unchanged.
        return localInflater.cloneInContext(Io.FragmentComponentManager.createContextWrapper(localInflater, this));
    }
}
