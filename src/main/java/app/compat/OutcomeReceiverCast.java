/*
 * Casts an object to OutcomeReceiver and throws ClassCastException if it is not one.
 */
package app.compat;

import android.os.OutcomeReceiver;

public abstract class OutcomeReceiverCast {
    public static OutcomeReceiver toOutcomeReceiver(Object obj) {
        return (OutcomeReceiver) obj;
    }
}
