/*
 * Base view-binding fragment that attaches a dependency component. On attach it wraps the host
 * context once, then injects the concrete PrescriptionManagementFragment a single time. The
 * TextBuffer component manager is created lazily behind a lock and is shared by injection,
 * getContext and the layout inflater. The ViewModel factory is routed through
 * ViewModelFactoryHelper, so these paths all meet at one component.
 */
package app.inject.fragment;

import managers.TextBuffer;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import components.ComponentSource;

import kotlin.jvm.functions.Function1;

import base.InflatedBindingFragment;

import viewmodels.ViewModelFactoryHelper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

public abstract class HiltBaseFragment<VB extends ViewBinding> extends InflatedBindingFragment<VB> implements ComponentSource {
    /**
     * Wrapped host context, built on first attach and reused afterwards; null before that.
     */
    public ContextWrapper componentContext;
    public final Object componentLock = new Object();
    public volatile TextBuffer componentManager;
    /**
     * Computed from the host context together with componentContext on the first wrap, and never
     * recomputed.
     */
    public boolean disableGetContext;
    public boolean injected = false;

    public HiltBaseFragment(final Function1<? super LayoutInflater, ? extends VB> initializer) {

        super(initializer);

    }

    /**
     * Only the first call with a null componentContext does any work, so both fields keep their
     * first-attach values on every later call.
     */
    private void initComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = TextBuffer.createContextWrapper(super.getContext(), this);
            this.disableGetContext = Eo.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Double-checked locking on componentLock with a volatile field ensures only one TextBuffer is
     * ever built, even with concurrent callers.
     */
    public final TextBuffer getComponentManager() {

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

    /**
     * Overridable hook called once from getComponentManager; it runs inside the lock.
     */
    public TextBuffer createComponentManager() {
        return new TextBuffer(this);
    }

    /**
     * The context is wrapped before inject, so the component sees this fragment with its wrapper
     * in place.
     */
    @Override
    public void onAttach(final Context context) {

        super.onAttach(context);
        this.initComponentContext();
        this.inject();
    }

    /**
     * The check passes on first attach, when no wrapper exists, and on re-attach to the same
     * activity. Attaching to a different activity fails the state check with this message.
     */
    @Override
    public void onAttach(final Activity activity) {

        super.onAttach(activity);
        ContextWrapper existingContext = this.componentContext;
        Preconditions.checkState(existingContext == null || TextBuffer.findActivity(existingContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponentContext();
        this.inject();
    }

    /**
     * The flag is set before the component call, so injection is attempted at most once, even if
     * it throws. The cast requires the runtime object to be a PrescriptionManagementFragment.
     */
    public void inject() {

        if (!this.injected) {
            this.injected = true;
            Object component = this.generatedComponent();
            ((FragmentInjector) component).inject((PrescriptionManagementFragment) UnsafeCasts.unsafeCast(this));

        }
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    /**
     * Example: when detached with disableGetContext false, super returns null and so does this
     * method. Once attached, callers get the wrapped context instead of the raw one.
     */
    @Override
    public Context getContext() {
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
        // Views inflated through this inflater see the context from TextBuffer, not
        // the bare one.
        return result.cloneInContext(TextBuffer.wrapInflaterContext(result, this));
    }
}
