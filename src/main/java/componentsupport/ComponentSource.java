package componentsupport;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Implemented by the application: hands out the one component object that the program builds.
 * As Hilt's GeneratedComponentManager it hands out the same object, so Hilt's
 * EntryPointAccessors.fromApplication reach it too.
 */
public interface ComponentSource extends GeneratedComponentManager<Object> {
    Object getComponent();

    @Override
    default Object generatedComponent() {
        return getComponent();
    }
}
