/*
 * Builds the application-wide dependency component on demand and injects the application object at
 * startup. componentManager wraps a Provider that creates AppComponent with an AppModule bound to
 * this application, and getComponent asks that wrapper for the component. onCreate calls
 * injectIfNeeded, which casts the component to the application injector and hands it this object.
 */
package app.di;

import android.app.Application;

import com.valdevio.dallalia.DdocdocApplication;

import managers.Lazy;

import managers.Provider;

import modules.AppModule;

import dagger.hilt.internal.UnsafeCasts;

import componentsupport.ComponentSource;

public abstract class BaseApplication extends Application implements ComponentSource {
    /**
     * The anonymous Provider captures BaseApplication.this, so building the component depends on
     * this application instance.
     */
    public final Lazy componentManager = new Lazy(new Provider() {
        @Override
        public Object get() {
            return AppComponent.builder().appModule(new AppModule(BaseApplication.this)).build();
        }
    });
    public boolean injected = false;

    public final Lazy getComponentManager() {
        return this.componentManager;
    }

    @Override
    public final Object getComponent() {
        return getComponentManager().getComponent();
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, so the injected fields are already set when
        // Application.onCreate runs and when any subclass code after its super call runs.
        injectIfNeeded();
        super.onCreate();
    }

    public void injectIfNeeded() {
        // The flag is set before injecting, so any later call returns without injecting again.
        if (!this.injected) {
            this.injected = true;
            ((DdocdocApplicationInjector) getComponent()).injectDdocdocApplication((DdocdocApplication) UnsafeCasts.unsafeCast(this));
        }
    }
}
