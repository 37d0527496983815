/*
 * Turns a coroutine Continuation into a platform OutcomeReceiver by wrapping it in a
 * ContinuationOutcomeReceiver.
 */
package app.compat;

import kotlin.coroutines.Continuation;

import android.os.OutcomeReceiver;

public abstract class OutcomeReceiverAdapter {
    public static final OutcomeReceiver toOutcomeReceiver(Continuation continuation) {
        return OutcomeReceiverCast.toOutcomeReceiver(new ContinuationOutcomeReceiver(continuation));
    }
}
