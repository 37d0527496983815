/*
 * Performs one-time injection for the pharmacy detail activity and tracks its
 * SavedStateHandleHolder across the lifecycle. Construction registers a listener that calls
 * injectActivity once a context exists. Injection goes through the component obtained from
 * getComponentManager, which caches a single Io.ActivityComponentManager behind componentLock.
 * onCreate fetches the holder from that manager and onDestroy clears it.
 */
package pharmacydetail;

import Io.SavedStateHandleHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import androidx.appcompat.app.AppCompatActivity;

import com.valdevio.dallalia.feature.pharmacy.detail.PharmacyDetailActivity;
import dagger.hilt.internal.UnsafeCasts;

public abstract class PharmacyDetailBaseActivity extends AppCompatActivity implements Ko.GeneratedComponentManagerHolder {
    /**
     * The cached Io.ActivityComponentManager; generatedComponentManager below holds the
     * SavedStateHandleHolder.
     */
    public volatile Io.ActivityComponentManager componentManager;
    public SavedStateHandleHolder generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Only getComponentManager calls this, once per activity under componentLock; an override
     * changes the manager that all the other methods share.
     */
    public Io.ActivityComponentManager createComponentManager() {
        return new Io.ActivityComponentManager(this);
    }

    public PharmacyDetailBaseActivity() {
        registerInjector();
    }

    private void registerInjector() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override // OnContextAvailableListener
            public void onContextAvailable(Context context) {
                PharmacyDetailBaseActivity.this.injectActivity();
            }
        });
    }

    private void initComponent() {
        // && short-circuits: when the application is not a Ko.ComponentApplication the holder is
        // never fetched or assigned and stays null, which is what onDestroy checks. Otherwise it
        // is assigned first, and isInvalid then decides about the extras.
        if ((getApplication() instanceof Ko.ComponentApplication) && (this.generatedComponentManager = getComponentManager().getSavedStateHandleHolder()).isInvalid()) {
            this.generatedComponentManager.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public void injectActivity() {
        if (!this.injected) {
            // The flag is set first and injection follows, so any second call, even after a first
            // call that threw, returns without injecting.
            this.injected = true;
            ((PharmacyDetailInjector) generatedComponent()).inject((PharmacyDetailActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = Ho.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        return factory;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHolder = this.generatedComponentManager;
        if (savedStateHolder != null) {
            savedStateHolder.clear();
        }
    }

    @Override // Ko.GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final Io.ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }
}
