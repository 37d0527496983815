/*
 * isEnabled returns true on every call, so anything it gates stays on.
 */
package feature.document.guide;

public abstract class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
