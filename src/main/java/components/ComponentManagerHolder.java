package components;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Implemented by an activity, fragment, view or service that can hand out the component which
 * injects it (generatedComponent()). It is Hilt's GeneratedComponentManager, so Hilt's
 * EntryPointAccessors reach the same component from such an object.
 */
public interface ComponentManagerHolder extends GeneratedComponentManager<Object> {
}
