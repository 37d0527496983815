package app.hospital.favorite;

import app.ui2.ViewBoundScreen;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

/**
 * Base fragment that creates the component manager and injects {@link FavoriteHospitalFragment}.
 */
public abstract class FragmentComponentBase extends ViewBoundScreen implements Ko.c_2 {

    public ContextWrapper componentContext;

    public boolean disableGetContext;

    public volatile Io.g_2 componentManager;

    public final Object componentLock;

    public boolean injected;

    /**
     * Nothing is injected here. Injection waits for onAttach.
     */
    public FragmentComponentBase(Zp.l_2 function1) {
        super(function1);
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        // Both onAttach overloads may run for one attach. The injected flag keeps this to a single
        // injection.
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Passes on first attach or when reattaching to the same activity. Reattaching with a
        // different activity fails the check.
        Ko.d_2.d(contextWrapper == null || Io.g_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }

    /**
     * The wrapper is built once. Later calls keep the first wrapper, and disableGetContext is read
     * only at that time.
     */
    private void initContext() {
        if (this.componentContext == null) {
            this.componentContext = Io.g_2.b(super.getContext(), this);
            this.disableGetContext = Eo.a_2.a(super.getContext());
        }
    }

    /**
     * Double-checked locking on a volatile field, so createComponentManager() runs at most once.
     */
    public final Io.g_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public Io.g_2 createComponentManager() {
        return new Io.g_2(this);
    }

    public void inject() {
        if (this.injected) {
            return;
        }
        // The flag is set before injecting, so a nested call returns early.
        this.injected = true;
        ((FragmentInjector) s()).injectFragment((FavoriteHospitalFragment) Ko.e_2.a(this));
    }

    @Override
    public Context getContext() {
        // Returns null only while detached with disableGetContext false. Otherwise it ensures the
        // wrapper exists and returns it.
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
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater onto the context from Io.g_2.c instead of using it directly.
        return onGetLayoutInflater.cloneInContext(Io.g_2.c(onGetLayoutInflater, this));
    }

    @Override
    public final Object s() {
        return getComponentManager().s();
    }
}
