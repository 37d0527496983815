/*
 * Holds one flag check, isEnabled, which always returns true.
 */
package app.injection.communitysearch;

public abstract class ExperimentFlags {

    public static boolean isEnabled() {
        return true;
    }
}
