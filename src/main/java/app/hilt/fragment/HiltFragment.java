package app.hilt.fragment;

import Io.g_2;

import Ko.c_2;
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

/**
 * This dialog fragment wraps its context for injection and injects once on attach. Both onAttach
 * overloads funnel into the same steps.
 */
public abstract class HiltFragment<VB extends ViewBinding> extends BindingDialogFragment<VB> implements c_2 {
    public ContextWrapper componentContext;
    public volatile g_2 componentManager;
    public boolean disableGetContext;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltFragment(Function1<? super LayoutInflater, ? extends VB> function) {
        super(function);
    }

    private void initContext() {
        // The wrapped context is built once. Later attaches reuse it, and disableGetContext is
        // computed from the first context.
        if (this.componentContext == null) {
            this.componentContext = g_2.b(super.getContext(), this);
            this.disableGetContext = Eo.a_2.a(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        // Both onAttach overloads call inject, and the injected flag makes the second call a
        // no-op.
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A re-attach must use the same activity the stored context wraps. Otherwise Preconditions.checkState gets
        // false.
        Preconditions.checkState(contextWrapper == null || g_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }

    public g_2 createComponentManager() {
        return new g_2(this);
    }

    public final g_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized (componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object s() {
        return getComponentManager().s();
    }

    public void inject() {
        if (!this.injected) {
            // The s() result must implement FragmentInjector, and this instance must resolve to a
            // CouponNoticeDialogFragment.
            this.injected = true;
            ((FragmentInjector) s()).injectFragment((CouponNoticeDialogFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // This returns null only while detached with disableGetContext false. Otherwise it returns
        // the wrapped context, building it if needed.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        initContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ho.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated by this fragment use the context that g_2.c returns.
        return inflater.cloneInContext(g_2.c(inflater, this));
    }
}
