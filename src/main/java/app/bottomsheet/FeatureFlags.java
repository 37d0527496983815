/*
 * isEnabled has no condition and returns true on every call.
 */
package app.bottomsheet;

public abstract class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
