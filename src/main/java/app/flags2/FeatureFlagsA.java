/*
 * isEnabled returns true on every call, so this flag is never off.
 */
package app.flags2;

public abstract class FeatureFlagsA {

    public static boolean isEnabled() {
        return true;
    }
}
