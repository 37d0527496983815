/*
 * Reports a single flag that is always on, because isEnabled returns true unconditionally.
 */
package app.resources3;

public abstract class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
