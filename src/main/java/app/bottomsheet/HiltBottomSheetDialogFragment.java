/*
 * Bottom-sheet dialog base that gives a MembershipBottomSheet its dependencies when it attaches.
 * Either onAttach override wraps the host context once through TextBuffer and then casts the
 * lazily built component to BottomSheetInjector to fill the sheet. getContext and
 * onGetLayoutInflater then hand out the wrapped context, not the raw host.
 */
package app.bottomsheet;


import viewmodels.ViewModelFactoryHelper;
import managers.TextBuffer;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import components.ComponentSource;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class HiltBottomSheetDialogFragment extends BottomSheetDialogFragment implements ComponentSource {
    /**
     * Null until the first initContext; after that it is kept and compared with the activity on
     * later attaches.
     */
    public ContextWrapper contextWrapper;
    public boolean contextReady;
    /**
     * Volatile so that the unlocked null check in getComponentManager sees a fully built manager
     * published by another thread.
     */
    public volatile TextBuffer componentManager;
    public final Object componentLock;
    /**
     * Makes inject run injectSheet at most once per instance, even when both onAttach overrides
     * run.
     */
    public boolean injected;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A first attach with no wrapper yet always passes; a later attach passes only if the
        // wrapper still resolves to the same activity, otherwise checkState fails with the message
        // below.
        boolean ok = (contextWrapper == null)
                || (TextBuffer.findActivity(contextWrapper) == activity);

        Preconditions.checkState(
                ok,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        initContext();
        inject();
    }

    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = TextBuffer.createContextWrapper(super.getContext(), this);
            contextReady = Eo.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public TextBuffer createComponentManager() {
        return new TextBuffer(this);
    }


    /**
     * Double-checked locking on componentLock, so concurrent first calls still create just one
     * manager.
     */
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

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public void inject() {
        // The fragment is cast to MembershipBottomSheet, so this path expects the concrete
        // fragment to be that type.
        if (!injected) {
            injected = true;
            ((BottomSheetInjector) HiltBottomSheetDialogFragment.this.generatedComponent()).injectSheet((MembershipBottomSheet) UnsafeCasts.unsafeCast(HiltBottomSheetDialogFragment.this));
        }
    }

    @Override
    public Context getContext() {
        // With no host context and contextReady false, null is returned instead of building a
        // wrapper around nothing.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.forFragment(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with a context that TextBuffer derives from it and this fragment,
        // so layouts inflated here use that context.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(TextBuffer.wrapInflaterContext(layoutInflaterOnGetLayoutInflater, this));
    }


    public HiltBottomSheetDialogFragment() {
        componentLock = new Object();
        injected = false;
    }


}
