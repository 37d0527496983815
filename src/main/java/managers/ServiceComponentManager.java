package managers;

import android.app.Service;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hands a service the component that injects it: the component of the service's application (the
 * program's one component), looked up on the first call.
 */
public final class ServiceComponentManager implements GeneratedComponentManager<Object> {
    private final Service service;
    private volatile Object component;

    public ServiceComponentManager(Service service) {
        this.service = service;
    }

    @Override
    public Object generatedComponent() {
        if (component == null) {
            component = ((GeneratedComponentManager<?>) service.getApplication()).generatedComponent();
        }
        return component;
    }
}
