/*
 * isEnabledDefault returns true on every call, so this flag is never off.
 */
package app.flags2;

public abstract class FeatureFlagsB {

    public static boolean isEnabledDefault() {
        return true;
    }
}
