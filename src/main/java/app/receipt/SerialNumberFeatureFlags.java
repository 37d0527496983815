/*
 * isEnabled returns true unconditionally, consulting no state or input.
 */
package app.receipt;

public abstract class SerialNumberFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
