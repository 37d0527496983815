/*
 * Reports a switch that is fixed on: isEnabled returns true on every call.
 */
package app.share.viewmodel;

public abstract class FeatureSwitch {
    public static boolean isEnabled() {
        return true;
    }
}
