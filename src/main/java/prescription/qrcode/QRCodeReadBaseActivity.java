/*
 * Base for the QR code reading activity that hooks dependency injection into its lifecycle. A
 * listener added in the constructor calls inject once a context exists. inject takes the component
 * from getComponentManager, which creates the Io.ActivityComponentManager only once, under a lock,
 * and hands the concrete activity to QRCodeReadInjector. onCreate fetches a SavedStateHandleHolder
 * from that manager and onDestroy clears it. getDefaultViewModelProviderFactory returns whatever
 * ViewModelFactoryHelper.getActivityFactory gives back for the superclass factory.
 */
package prescription.qrcode;

import Io.SavedStateHandleHolder;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.valdevio.dallalia.prescription.qrcode.QRCodeReadActivity;

import androidx.appcompat.app.AppCompatActivity;

import components.ComponentFactoryOwner;
import dagger.hilt.internal.UnsafeCasts;
import components.ComponentSource;

import contextaware.OnContextAvailableListener;

import viewmodels.ViewModelFactoryHelper;

// Generated-style base that creates the component lazily and injects the activity once a context is available.
public abstract class QRCodeReadBaseActivity extends AppCompatActivity implements ComponentSource {

    /**
     * Volatile, so a thread passing the unlocked null check in getComponentManager sees a fully
     * built manager.
     */
    public volatile Io.ActivityComponentManager componentManagerCache;

    /**
     * Final lock object shared by every thread that creates componentManagerCache.
     */
    public final Object componentLock = new Object();

    /**
     * Set to true before the injector runs, so repeated listener calls or direct calls to inject
     * return at once.
     */
    public boolean injected = false;

    /**
     * Stays null until initSavedStateHolder runs in onCreate.
     */
    public SavedStateHandleHolder activityComponentManager = null;

    /**
     * The listener is added before any lifecycle callback, so it is registered when context
     * availability is reported.
     */
    public QRCodeReadBaseActivity() {
        addInjectionListener();
    }

    private void addInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                QRCodeReadBaseActivity.this.inject();
            }
        });
    }

    private void initSavedStateHolder() {
        Application application = getApplication();
        // Skipped unless the application implements ComponentFactoryOwner, leaving activityComponentManager null
        // for onDestroy to ignore.
        if (application instanceof ComponentFactoryOwner) {
            this.activityComponentManager = getComponentManager().getSavedStateHandleHolder();
            // Only an invalid holder is given the default ViewModel creation extras; a valid
            // holder keeps its current state.
            if (this.activityComponentManager.isInvalid()) {
                this.activityComponentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * The outer null check skips locking once the cache is set; the inner check keeps two threads
     * that both saw null from creating two managers.
     */
    public final Io.ActivityComponentManager getComponentManager() {
        if (this.componentManagerCache == null) {
            synchronized (this.componentLock) {
                if (this.componentManagerCache == null) {
                    this.componentManagerCache = createComponentManager();
                }
            }
        }
        return this.componentManagerCache;
    }

    /**
     * Overridable factory that getComponentManager calls under the lock when no manager is cached
     * yet.
     */
    public Io.ActivityComponentManager createComponentManager() {
        return new Io.ActivityComponentManager(this);
    }

    public void inject() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        // generatedComponent must return a QRCodeReadInjector, or this cast throws
        // ClassCastException.
        QRCodeReadInjector qRCodeReadInjector = (QRCodeReadInjector) generatedComponent();
        // UnsafeCasts.unsafeCast(this) must yield a QRCodeReadActivity, or the cast throws ClassCastException.
        qRCodeReadInjector.injectActivity((QRCodeReadActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = ViewModelFactoryHelper.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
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
        // clear is called only if onCreate stored a holder.
        SavedStateHandleHolder savedStateHolder = this.activityComponentManager;
        if (savedStateHolder != null) {
            savedStateHolder.clear();
        }
    }
}
