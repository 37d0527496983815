/*
 * Feature switch whose isEnabled returns true on every call, with no condition checked.
 */
package app.flags;

public abstract class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
