/*
 * Fragment base that lazily builds an Io.FragmentComponentManager, wraps the fragment's context
 * and layout inflater through it, and injects MyMedicalRecordFragment on attach. Both onAttach
 * overloads create the context wrapper if it is absent and then call inject. inject's injected
 * flag keeps the FragmentInjector call to a single run. getContext and onGetLayoutInflater hand
 * out the wrapped context, and the view-model factory comes from Ho.DefaultViewModelFactories.
 */
package app.medicalrecord;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;

import base.InflatedBindingFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import kotlin.jvm.functions.Function1;

public abstract class HiltFragmentBase<VB extends ViewBinding> extends InflatedBindingFragment<VB> implements Ko.GeneratedComponentManagerHolder {
    public volatile Io.FragmentComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected;

    public Io.FragmentComponentManager createComponentManager() {
        return new Io.FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // useContextOnly is only ever assigned after the wrapper exists. So null comes back only
        // when no base context exists and useContextOnly is false. When the flag is true, the
        // existing wrapper is returned even if the base context is gone.
        if (super.getContext() == null && !this.useContextOnly) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    public final Io.FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the superclass inflater onto a wrapper built from it, so views this fragment
        // inflates see the wrapped context.
        return inflater.cloneInContext(Io.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public ContextWrapper contextWrapper;

    private void ensureContextWrapper() {
        // Builds the wrapper at most once. useContextOnly is computed from the same base context
        // at that moment and is never recomputed.
        if (this.contextWrapper == null) {
            this.contextWrapper = Io.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.useContextOnly = Eo.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public boolean useContextOnly;

    public HiltFragmentBase(Function1<? super LayoutInflater, ? extends VB> block) {
        super(block);
        this.injected = false;
    }

    public void inject() {
        if (!this.injected) {
            // Set before the cast and call, so re-entry during injection is a no-op. A failing
            // cast still leaves the flag true.
            this.injected = true;
            ((FragmentInjector) generatedComponent()).injectFragment((MyMedicalRecordFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ho.DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Passes when no wrapper exists yet or Io.FragmentComponentManager.d of it is this activity; otherwise reports
        // the given message.
        Preconditions.checkState(contextWrapper == null || Io.FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }
}
