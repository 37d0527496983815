/*
 * isEnabled returns true unconditionally, so every check against it passes.
 */
package app.document.password;

public abstract class FeatureGate {
    public static boolean isEnabled() {
        return true;
    }
}
