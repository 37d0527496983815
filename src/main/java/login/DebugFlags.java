/*
 * Holds one flag check, isEnabled, which always returns true.
 */
package login;

public abstract class DebugFlags {
    public static boolean isEnabled() {
        return true;
    }
}
