package address.management;

import Io.h_2;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.ComponentActivity;

import com.valdevio.dallalia.feature.user.address.management.AddressManagementActivity;
import dagger.hilt.internal.UnsafeCasts;

// Generated-style base that creates the component lazily and injects the activity once a context is available.
public abstract class AddressManagementBaseActivity extends ComponentActivity implements Ko.c_2 {

    /**
     * Volatile so a manager published by one thread is seen fully built by the unsynchronized
     * first check on others.
     */
    public volatile Io.a_2 componentManagerCache;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public h_2 activityComponentManager = null;

    public AddressManagementBaseActivity() {
        // Registered in the constructor so inject runs as soon as a context becomes available.
        addInjectionListener();
    }

    private void addInjectionListener() {
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                AddressManagementBaseActivity.this.inject();
            }
        });
    }

    private void initSavedStateHolder() {
        Application application = getApplication();
        // Only when the application implements Ko.b_2; otherwise activityComponentManager stays
        // null and onDestroy skips it.
        if (application instanceof Ko.b_2) {
            this.activityComponentManager = getComponentManager().b();
            if (this.activityComponentManager.b()) {
                this.activityComponentManager.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object s() {
        return getComponentManager().s();
    }

    public final Io.a_2 getComponentManager() {
        if (this.componentManagerCache == null) {
            synchronized (this.componentLock) {
                // Checked again under the lock so at most one manager is ever created.
                if (this.componentManagerCache == null) {
                    this.componentManagerCache = createComponentManager();
                }
            }
        }
        return this.componentManagerCache;
    }

    public Io.a_2 createComponentManager() {
        return new Io.a_2(this);
    }

    public void inject() {
        // The flag limits injection to a single run even if the listener fires again.
        if (this.injected) {
            return;
        }
        this.injected = true;
        AddressManagementInjector addressManagementInjector = (AddressManagementInjector) s();
        // The result of UnsafeCasts.unsafeCast(this) must be an AddressManagementActivity, or the cast throws
        // ClassCastException.
        addressManagementInjector.injectActivity((AddressManagementActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = Ho.a_2.a(this, super.getDefaultViewModelProviderFactory());
        return factory;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        h_2 savedStateHolder = this.activityComponentManager;
        if (savedStateHolder != null) {
            savedStateHolder.a();
        }
    }
}
