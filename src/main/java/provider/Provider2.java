package provider;

import services.ServiceHandle;

/**
 * Supplies a ServiceHandle each time provide is called.
 */
public interface Provider2 {
    ServiceHandle provide();
}
