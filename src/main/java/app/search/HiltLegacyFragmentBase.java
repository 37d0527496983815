/*
 * Bottom-sheet base fixed to DialogSearchCategoryBinding that injects CategoryDialogFragment
 * through LegacyFragmentInjector. A lazily created Io.FragmentComponentManager supplies both the
 * generated component and the context wrapper that getContext and onGetLayoutInflater expose. Each
 * onAttach overload builds the wrapper if it is missing and calls inject. The injected flag limits
 * injection to one run, even if both overloads run for the same attach.
 */
package app.search;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseBindingBottomSheetFragment;
import com.valdevio.dallalia.feature.search.databinding.DialogSearchCategoryBinding;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltLegacyFragmentBase extends BaseBindingBottomSheetFragment<DialogSearchCategoryBinding> implements Ko.GeneratedComponentManagerHolder {
    public volatile Io.FragmentComponentManager componentManager;
    public final Object lock = new Object();
    /**
     * Starts false in the constructor and is never reset, so a fragment instance is injected at
     * most once.
     */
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
        // Null comes back only while useContextOnly is false and no base context exists. Because
        // useContextOnly is assigned just after the wrapper is built, a true value means a built
        // wrapper is returned.
        if (super.getContext() == null && !this.useContextOnly) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    public final Io.FragmentComponentManager getComponentManager() {
        // Checked once without the lock and again inside it, so concurrent first calls still
        // create a single manager.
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
        return inflater.cloneInContext(Io.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public ContextWrapper contextWrapper;

    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            // The wrapper and useContextOnly both come from the base context current at the first
            // call, and both are kept afterwards.
            this.contextWrapper = Io.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.useContextOnly = Eo.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public boolean useContextOnly;

    public HiltLegacyFragmentBase(kotlin.jvm.functions.Function1<? super LayoutInflater, DialogSearchCategoryBinding> block) {
        super(block);
        this.injected = false;
    }

    public void inject() {
        if (!this.injected) {
            // Marked before the LegacyFragmentInjector call, so re-entrant calls skip it. If the
            // cast fails, the flag still stays true.
            this.injected = true;
            ((LegacyFragmentInjector) generatedComponent()).injectLegacyFragment((CategoryDialogFragment) UnsafeCasts.unsafeCast(this));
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
        // True when no wrapper exists yet or Io.FragmentComponentManager.d of it equals this activity; otherwise fails
        // with the message.
        Preconditions.checkState(contextWrapper == null || Io.FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }
}
