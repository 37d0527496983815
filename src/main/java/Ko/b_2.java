package Ko;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The application that hands out the program's component (Hilt's GeneratedComponentManager, under
 * the name that the injecting bases test the application against). s() is the component.
 */
public interface b_2 extends GeneratedComponentManager<Object> {
    Object s();

    @Override
    default Object generatedComponent() {
        return s();
    }
}
