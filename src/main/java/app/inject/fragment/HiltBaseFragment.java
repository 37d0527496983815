package app.inject.fragment;

import managers.FragmentComponentManager;

import components.ComponentHelper;
import components.ComponentPreconditions;
import components.ComponentSource;

import fragmentcontext.ContextUtils;

import functions.Initializer;

import base.BaseFragment;

import viewmodel.ViewModelFactoryHelper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

/**
 * Holds the component context and manager for this fragment and injects it once, on attach.
 */
public abstract class HiltBaseFragment extends BaseFragment implements ComponentSource {
    public ContextWrapper componentContext;
    public final Object componentLock = new Object();
    public volatile FragmentComponentManager componentManager;
    public boolean disableGetContext;
    public boolean injected = false;

    public HiltBaseFragment(final Initializer initializer) {

        super(initializer);

    }

    private void initComponentContext() {
        // The wrapper is made once, from the first attached context; later calls keep it.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContext = ContextUtils.shouldDisableGetContext(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {

        // Double-checked locking: the volatile field plus the lock make sure at most one manager
        // is created per fragment.
        if (this.componentManager == null) {
            final Object _lock = this.componentLock;
            synchronized (_lock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;

    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(final Context context) {

        super.onAttach(context);
        // The context wrapper must exist before inject(), which builds the component.
        this.initComponentContext();
        this.inject();
    }

    @Override
    public void onAttach(final Activity activity) {

        super.onAttach(activity);
        ContextWrapper existingContext = this.componentContext;
        // Fails if the fragment is attached again to a different activity than the one already
        // wrapped.
        ComponentPreconditions.check(existingContext == null || FragmentComponentManager.unwrap(existingContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponentContext();
        this.inject();
    }

    public void inject() {

        if (!this.injected) {
            // The flag is set before injecting, so a reentrant call does nothing and a failed
            // injection is never retried.
            this.injected = true;
            Object component = this.generatedComponent();
            ((FragmentInjector) component).inject((PrescriptionManagementFragment) ComponentHelper.unsafeCast(this));

        }
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // A detached fragment returns null unless getContext was disabled for this context.
        if ((super.getContext() == null) && !this.disableGetContext) {
            return null;
        } else {
            this.initComponentContext();
            return this.componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.forFragment(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater see the context from FragmentComponentManager, not
        // the bare one.
        return result.cloneInContext(FragmentComponentManager.createLayoutInflater(result, this));
    }
}
