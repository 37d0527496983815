/*
 * Two-valued flag with a constructor that does nothing.
 */
package deferred;

public enum Stability {
    STABLE,
    UNSTABLE;

    Stability() {
    }
}
