/*
 * Fragment base that connects to a dependency-injection component. On attach it wraps the host
 * context once, then injects itself through the component held by a lazily created TextBuffer
 * manager. getContext, onGetLayoutInflater and the view-model factory all go through that wrapper
 * or that component. Reattaching to a different activity is rejected.
 */
package intelligence;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import Eo.FragmentGetContextFix;
import factories.ViewModelFactoryHelper;
import managers.TextBuffer;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Custom Fragment base class that requires Hilt injection.
 */
public abstract class HiltFragment extends Fragment implements GeneratedComponentManager<Object> {

    public ContextWrapper componentContext;
    /**
     * Holds whether the get-context fix is disabled for the host; when true, getContext returns
     * the wrapper even without a base context.
     */
    public boolean contextInjected;
    /**
     * Guards lazy creation of componentManager in getComponentManager.
     */
    public final Object componentLock = new Object();
    public volatile TextBuffer componentManager;
    /**
     * Set before the component call in inject, so injection is attempted at most once, even if it
     * throws.
     */
    public boolean injected = false;

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        inject();
    }

    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A wrapper left from an earlier attach must belong to this same activity; a null wrapper
        // means this is the first attach.
        ContextWrapper wrapper = componentContext;
        Preconditions.checkState(
                wrapper == null
                        || TextBuffer.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained."
        );
        initializeContext();
        inject();
    }

    private void initializeContext() {
        // Only the first call, made while no wrapper exists, creates the wrapper and reads the fix
        // flag; later calls keep both.
        if (componentContext == null) {
            componentContext = TextBuffer.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final TextBuffer getComponentManager() {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the second check inside the lock stops two threads from creating separate managers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the component manager; {@link #getComponentManager()} caches it.
     */
    public TextBuffer createComponentManager() {
        return new TextBuffer(this);
    }

    /**
     * Injects this fragment once through the generated component.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent())
                    .injectFragment(((IntelligenceFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    /**
     * Returns the Hilt context wrapper, or null when the fragment is not attached.
     */
    @Override
    @Nullable
    public Context getContext() {
        // Before attach the base context is null, so this returns null unless the fix flag is set.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initializeContext();
        return componentContext;
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so the component's view models are created through it.
        return ViewModelFactoryHelper.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries the wrapped context, so views it inflates receive that
        // context instead of the plain host context.
        return inflater.cloneInContext(TextBuffer.wrapInflaterContext(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Creates the component manager on first use, then returns its component.
        return getComponentManager().generatedComponent();
    }
}
