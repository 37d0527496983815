/*
 * Holds one static check, isEnabled, which returns true unconditionally.
 */
package app.map.pharmacy;

public abstract class AlwaysEnabledFlag {
    public static boolean isEnabled() {
        return true;
    }
}
