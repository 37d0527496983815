/*
 * Reports the reservation feature as enabled; isEnabled always returns true.
 */
package reception4;

public abstract class ReservationFeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
