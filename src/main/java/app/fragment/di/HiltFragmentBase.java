/*
 * Base for binding dialog fragments that are field-injected once, when they are first attached.
 * Both onAttach overloads build a context wrapper through TextBuffer and then call inject, which
 * casts the lazily built component to HiltFragmentInjector. getContext hands out that wrapper
 * instead of the raw context, and the layout inflater is cloned onto the context that
 * TextBuffer.wrapInflaterContext returns. The component manager is created under a lock, with a
 * double check on a volatile field.
 */
package app.fragment.di;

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

import base.BindingDialogFragment;

import kotlin.jvm.functions.Function1;

public abstract class HiltFragmentBase<VB extends ViewBinding> extends BindingDialogFragment<VB>
        implements ComponentSource {

    public volatile TextBuffer componentManager;

    public final Object componentLock = new Object();

    public ContextWrapper contextWrapper;

    /**
     * This flag is read from FragmentGetContextFix when the wrapper is built. When it is false,
     * getContext returns null once the fragment itself has no context.
     */
    public boolean contextReady;

    public boolean injected = false;

    public HiltFragmentBase(Function1<LayoutInflater, VB> contentKey) {
        super(contentKey);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The check passes only when no wrapper exists yet or the wrapper's activity is the one
        // being attached. A later attach to a different activity fails here.
        Preconditions.checkState(contextWrapper == null
                || TextBuffer.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    private void initContextWrapper() {
        // The wrapper is built once; later attaches reuse the first wrapper and the first flag
        // value.
        if (contextWrapper == null) {
            contextWrapper = TextBuffer.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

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

    public TextBuffer createComponentManager() {
        return new TextBuffer(this);
    }

    public void inject() {
        // Both onAttach overloads call this method; the flag means only the first call injects.
        if (!injected) {
            injected = true;
            HiltFragmentInjector injector = (HiltFragmentInjector) generatedComponent();
            injector.injectFragment(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // When the flag is true, the existing wrapper is still returned after detach instead of
        // null.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater from the superclass is not used directly; the clone shares its settings but
        // uses the wrapped context.
        return inflater.cloneInContext(TextBuffer.wrapInflaterContext(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
