package Ko;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The application that hands out the program's component (Hilt's GeneratedComponentManager, under
 * the name that the injecting bases test the application against). generatedComponent() is the component.
 */
public interface ComponentApplication extends GeneratedComponentManager<Object> {
}
