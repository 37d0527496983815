package app.map.pharmacy;

import Zp.l_2;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;

import com.valdevio.dallalia.feature.map.pharmacy.PharmacyMapActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for the pharmacy map activity. The l_2 argument is passed unchanged to BaseActivity.
 */
public abstract class PharmacyMapActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
    public final Object componentLock = new Object();
    public volatile ActivityComponentManager componentManager;
    public SavedStateHandleHolder savedStateHandleHolder;
    public boolean injected = false;

    public PharmacyMapActivityBase(l_2 function1) {
        super(function1);
        // The listener is registered during construction, so injection runs as soon as a context
        // is available.
        this.setupOnContextAvailableListener();
    }

    private void setupOnContextAvailableListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                PharmacyMapActivityBase.this.injectIfNeeded();
            }
        });
    }

    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized(lock) {
                if (this.componentManager == null) {
                    // Double-checked locking on componentLock. The volatile field makes a single,
                    // fully built manager visible to all threads.
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void injectIfNeeded() {
        // Marked before injecting, so a second context callback is a no-op. A failed injection is
        // never retried.
        if (!this.injected) {
            this.injected = true;
            ((PharmacyMapInjector) s()).injectPharmacyMapActivity((PharmacyMapActivity) UnsafeCasts.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed to DefaultViewModelFactories.a.
        return DefaultViewModelFactories.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.initComponentManager();
    }

    private void initComponentManager() {
        // Skipped unless the Application implements GeneratedComponentManager. The holder then
        // stays null, which onDestroy tolerates.
        if (this.getApplication() instanceof GeneratedComponentManager) {
            this.savedStateHandleHolder = this.getComponentManager().b();
            if (this.savedStateHandleHolder.b()) {
                this.savedStateHandleHolder.c(this.getDefaultViewModelCreationExtras());
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.savedStateHandleHolder != null) {
            // This is only reached if initComponentManager set the holder.
            this.savedStateHandleHolder.a();
        }

    }

    @Override
    public final Object s() {
        return this.getComponentManager().s();
    }
}
