/*
 * Reports a single flag: isEnabled takes no input and always returns true.
 */
package app.mypage2;

public abstract class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
