/*
 * isEnabled returns true unconditionally, consulting no state or input.
 */
package app.childinfo;

public abstract class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
