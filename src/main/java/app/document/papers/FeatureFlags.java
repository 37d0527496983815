/*
 * The flag is fixed on, so every check against it takes the enabled path.
 */
package app.document.papers;

public abstract class FeatureFlags {
    public static final boolean isEnabled() {
        return true;
    }
}
