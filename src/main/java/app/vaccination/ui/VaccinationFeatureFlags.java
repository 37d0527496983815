/*
 * isEnabled returns true unconditionally, so every check against it takes the enabled path.
 */
package app.vaccination.ui;

public abstract class VaccinationFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
