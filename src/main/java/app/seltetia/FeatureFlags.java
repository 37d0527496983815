/*
 * isEnabled returns true on every call, so any code it guards always runs.
 */
package app.seltetia;

public abstract class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
