/*
 * Base for CommunityWebFragment that builds a wrapped context on attach and injects the fragment
 * once through CommunityWebFragmentInjector. The view binding inflater goes straight to
 * app.resources3.CommunityWebFragment. ensureContextWrapper, called from both onAttach overloads
 * and from getContext, creates contextWrapper with TextBuffer.createContextWrapper. inject reaches
 * the injector through generatedComponent, which is backed by a lazily created TextBuffer.
 */
package app.ui.dialog;

import managers.TextBuffer;

import dagger.hilt.internal.UnsafeCasts;
import components.ComponentSource;
import dagger.hilt.internal.Preconditions;

import factories.ViewModelFactoryHelper;

import Eo.FragmentGetContextFix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.feature.community.web.CommunityWebFragment;

import kotlin.jvm.functions.Function1;

public abstract class CommunityWebFragmentBase<VB extends ViewBinding> extends app.resources3.CommunityWebFragment<VB> implements ComponentSource {
    public ContextWrapper contextWrapper;
    /**
     * Stays false until contextWrapper is first created, so getContext returns null while
     * super.getContext() is null before that.
     */
    public boolean fragmentContextReady;
    public volatile TextBuffer componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public CommunityWebFragmentBase(Function1<? super LayoutInflater, ? extends VB> bindingInflater) {
        super(bindingInflater);
    }

    private void ensureContextWrapper() {
        // Only the first call builds the wrapper and reads the flag; later calls leave both as
        // they are.
        if (this.contextWrapper == null) {
            this.contextWrapper = TextBuffer.createContextWrapper(super.getContext(), this);
            this.fragmentContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final TextBuffer componentManager() {
        // The fast path skips componentLock once the manager exists; the re-check under the lock
        // prevents a second TextBuffer from being created.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public TextBuffer createComponentManager() {
        return new TextBuffer(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public void inject() {
        if (this.injected) {
            return;
        }
        // Setting the flag first makes any nested or repeated call a no-op, even when
        // injectFragment throws.
        this.injected = true;
        ((CommunityWebFragmentInjector) generatedComponent()).injectFragment((CommunityWebFragment) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public Context getContext() {
        // Stays null before attachment unless the context fix is disabled.
        if (super.getContext() == null && !this.fragmentContextReady) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated by this fragment get the context from TextBuffer.wrapInflaterContext
        // instead of the plain host context.
        return onGetLayoutInflater.cloneInContext(TextBuffer.wrapInflaterContext(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Context context) {
        // The superclass call may itself run onAttach(Activity), which already builds the wrapper
        // and injects; the two lines after it then change nothing.
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Example: on the first attach the wrapper is null, so the check passes; a reattach to the
        // activity the wrapper came from passes; a reattach to another activity fails with the
        // retained-fragment message.
        Preconditions.checkState(contextWrapper == null || TextBuffer.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }
}
