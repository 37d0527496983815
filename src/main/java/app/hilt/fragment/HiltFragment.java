/*
 * Base dialog fragment that gives its callers and its inflated views a wrapped context and injects
 * itself into a component once it is attached. Both onAttach overloads create the wrapper if it
 * does not exist yet and then call inject; the injected flag stops any later call from injecting
 * again. The component manager is created lazily under componentLock. getContext,
 * onGetLayoutInflater and the view-model factory hand out objects built through
 * FragmentComponentManager or DefaultViewModelFactories.
 */
package app.hilt.fragment;

import Io.FragmentComponentManager;

import Ko.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import kotlin.jvm.functions.Function1;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import base.BindingDialogFragment;

public abstract class HiltFragment<VB extends ViewBinding> extends BindingDialogFragment<VB> implements GeneratedComponentManagerHolder {
    /**
     * Created once by initContext from the fragment's current context, then reused by every later
     * attach and getContext call.
     */
    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    /**
     * Read by getContext: when true, the stored wrapper is still returned after super.getContext()
     * has become null.
     */
    public boolean disableGetContext;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltFragment(Function1<? super LayoutInflater, ? extends VB> function) {
        super(function);
    }

    private void initContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Computed only when the first wrapper is built, so later attaches keep this first
            // value.
            this.disableGetContext = Eo.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A re-attach must use the same activity the stored context wraps. Otherwise Preconditions.checkState gets
        // false.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            // The second check, made under the lock, means only one manager is created when
            // several threads get past the first null check.
            synchronized (componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Guarded by injected, which is set before the call, so repeated attaches inject at most once.
     */
    public void inject() {
        if (!this.injected) {
            // The generatedComponent() result must implement FragmentInjector, and this instance must resolve to a
            // CouponNoticeDialogFragment.
            this.injected = true;
            ((FragmentInjector) generatedComponent()).injectFragment((CouponNoticeDialogFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Example: after detach super.getContext() is null; with disableGetContext false this
        // returns null, and with it true the earlier wrapper is returned unchanged.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        initContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ho.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated by this fragment use the context that FragmentComponentManager.c returns.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
