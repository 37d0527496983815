/*
 * Base messaging service that lazily builds its component manager and injects the concrete
 * CustomFcmService once, in onCreate, before the superclass runs its own startup.
 */
package app.inject.fcm;

import managers.ServiceComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import components.ComponentSource;

import com.valdevio.dallalia.service.CustomFcmService;
import com.google.firebase.messaging.FirebaseMessagingService;

public abstract class HiltFcmService extends FirebaseMessagingService implements ComponentSource {
    public final Object componentLock = new Object();
    public volatile ServiceComponentManager componentManager;
    public boolean injected = false;

    /**
     * Double-checked locking: the volatile field makes a manager built under componentLock visible
     * to other threads, so at most one is created.
     */
    public final ServiceComponentManager getComponentManager() {

        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized(lock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;

    }

    public ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    public void inject() {

        // The flag is set before injecting, so a repeat call, or a call after an injection that
        // threw, does nothing. The cast requires the runtime object to be a CustomFcmService.
        if (!this.injected) {
            this.injected = true;
            Object component = this.generatedComponent();
            ((FcmServiceInjector) component).inject((CustomFcmService) UnsafeCasts.unsafeCast(this));

        }
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    /**
     * Injection comes first so the injected fields are already set when super.onCreate runs.
     */
    @Override
    public void onCreate() {

        this.inject();
        super.onCreate();
    }
}
