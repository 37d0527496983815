/*
 * Holds one flag check, isEnabled, which always returns true.
 */
package app.toggles.legacy;

public abstract class LegacyFlags {
    public static boolean isEnabled() {
        return true;
    }
}
