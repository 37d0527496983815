/*
 * Fragment base that wraps the host context through TextBuffer and injects the fragment exactly
 * once as a FavoriteHospitalFragment. Both onAttach overloads run initContext and then inject.
 * initContext fills componentContext and disableGetContext only on its first call, and inject is
 * guarded by the injected flag. getContext and onGetLayoutInflater hand out the wrapped context
 * rather than the raw one. generatedComponent delegates to a component manager that is built
 * lazily under double-checked locking. The cast in inject assumes the concrete subclass is
 * FavoriteHospitalFragment.
 */
package app.hospital.favorite;

import app.ui2.ViewBoundScreen;

import factories.ViewModelFactoryHelper;
import Eo.FragmentGetContextFix;
import dagger.hilt.internal.UnsafeCasts;
import internal.ComponentSource;
import dagger.hilt.internal.Preconditions;
import managers.TextBuffer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function1;

/**
 * Base fragment that creates the component manager and injects {@link FavoriteHospitalFragment}.
 */
public abstract class FragmentComponentBase extends ViewBoundScreen implements ComponentSource {

    /**
     * Built once by initContext from the raw context of the first attach, then returned by
     * getContext for the rest of the fragment's life.
     */
    public ContextWrapper componentContext;

    /**
     * Captured on the first initContext; when true, getContext keeps returning the wrapper even
     * after the raw context becomes null.
     */
    public boolean disableGetContext;

    /**
     * Volatile so the double-checked read in getComponentManager sees a fully constructed manager
     * on every thread.
     */
    public volatile TextBuffer componentManager;

    public final Object componentLock;

    /**
     * Set before the injector call, so repeated attaches or a re-entrant inject skip it; it stays
     * true even if injection throws.
     */
    public boolean injected;

    public FragmentComponentBase(Function1<LayoutInflater, ViewBinding> function1) {
        super(function1);
        this.componentLock = new Object();
        this.injected = false;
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
        // Hilt's checkState throws IllegalStateException when an existing wrapper resolves to a
        // different activity than the one now attaching, as happens with a fragment retained
        // across activities.
        Preconditions.checkState(contextWrapper == null || TextBuffer.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }

    private void initContext() {
        if (this.componentContext == null) {
            // Only the first raw context is wrapped; later attaches keep this wrapper unchanged.
            this.componentContext = TextBuffer.createContextWrapper(super.getContext(), this);
            this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * The outer null check avoids locking once the manager exists; the inner check stops two
     * racing threads from both creating one.
     */
    public final TextBuffer getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Overridable factory that getComponentManager calls at most once per instance.
     */
    public TextBuffer createComponentManager() {
        return new TextBuffer(this);
    }

    public void inject() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((FragmentInjector) generatedComponent()).injectFragment((FavoriteHospitalFragment) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public Context getContext() {
        // While detached, returns null unless disableGetContext is set, in which case the earlier
        // wrapper is returned instead.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        initContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater onto the context from TextBuffer.wrapInflaterContext instead of using it directly.
        return onGetLayoutInflater.cloneInContext(TextBuffer.wrapInflaterContext(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The first call here creates the component manager if inject has not already done so.
        return getComponentManager().generatedComponent();
    }
}
