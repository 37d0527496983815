/*
 * isEnabled returns true unconditionally, consulting no state or input.
 */
package app.search;

public abstract class LegacyFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
