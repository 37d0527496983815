/*
 * Reports every feature as enabled: isEnabled takes no flag name and returns true on every call.
 */
package app.config2;

public abstract class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
