/*
 * Adds dependency injection to a view-binding activity built on DDSActivity. The constructor
 * registers a listener that calls injectActivity when a context becomes available. That call pulls
 * the component from one lazily created Io.ActivityComponentManager, casts it to
 * PrivacyEditEntryPoint and injects this as a PrivacyEditActivity. onCreate then retrieves the
 * SavedStateHandleHolder and adds default creation extras if it is invalid, and onDestroy clears
 * it.
 */
package app.mypage2;

import Io.SavedStateHandleHolder;

import dagger.hilt.internal.UnsafeCasts;
import kotlin.jvm.functions.Function1;

import base.DDSActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.feature.myPage.PrivacyEditActivity;

public abstract class PrivacyEditActivityBase<VB extends ViewBinding> extends DDSActivity<VB> implements Ko.GeneratedComponentManagerHolder {
    public volatile Io.ActivityComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    /**
     * Flipped to true before injecting, so the guard makes injectActivity a one-time call even if
     * the listener fires again.
     */
    public boolean injected = false;
    public SavedStateHandleHolder componentManager;

    public PrivacyEditActivityBase(Function1<LayoutInflater, VB> function1) {
        super(function1);
        registerContextListener();
    }

    /**
     * Returns the same manager every time; the lock is only entered while the field is still null,
     * and the rechecked condition inside keeps racing threads from building two.
     */
    public final Io.ActivityComponentManager getGeneratedComponentManager() {
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = createComponentManager();
                }
            }
        }
        return this.generatedComponentManager;
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    private void inject() {
        // Skipped entirely for applications that are not a Ko.ComponentApplication, leaving componentManager null.
        if (getApplication() instanceof Ko.ComponentApplication) {
            this.componentManager = getGeneratedComponentManager().getSavedStateHandleHolder();
            if (this.componentManager.isInvalid()) {
                this.componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public Io.ActivityComponentManager createComponentManager() {
        return new Io.ActivityComponentManager(this);
    }

    public void injectActivity() {
        if (this.injected) {
            return;
        }
        // The cast to PrivacyEditActivity throws ClassCastException for any other subclass of this
        // base.
        this.injected = true;
        ((PrivacyEditEntryPoint) generatedComponent()).inject((PrivacyEditActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory through Ho.DefaultViewModelFactories for this activity.
        return Ho.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked because the holder is only ever set by inject().
        if (componentManager != null) {
            componentManager.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getGeneratedComponentManager().generatedComponent();
    }
}
