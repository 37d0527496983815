/*
 * isEnabled returns true on every call, and no field or configuration is consulted.
 */
package app.feature;

public abstract class AlwaysOnFlag {
    public static boolean isEnabled() { return true; }
}
