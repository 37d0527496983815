package components;

import dagger.hilt.android.components.ServiceComponent;

/**
 * Hilt's service component, under the name that the component classes implement.
 */
public interface ServiceScope extends ServiceComponent {
}
