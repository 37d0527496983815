/*
 * Reports the payment feature as enabled; isEnabled always returns true.
 */
package app.dialog3;

public abstract class PaymentFeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
