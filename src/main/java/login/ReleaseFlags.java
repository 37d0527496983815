/*
 * Holds one flag check, isEnabled, which always returns true.
 */
package login;

public abstract class ReleaseFlags {
    public static boolean isEnabled() {
        return true;
    }
}
