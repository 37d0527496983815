/*
 * Start and complete hooks for a request; cleanup is optional and does nothing unless overridden.
 */
package app.request;

import androidx.lifecycle.DefaultLifecycleObserver;

public interface RequestTracker extends DefaultLifecycleObserver {
    void complete();

    default void cleanup() {
    }

    void start();
}
