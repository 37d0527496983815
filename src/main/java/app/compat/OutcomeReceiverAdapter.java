package app.compat;

import Pp.d_2;

import android.os.OutcomeReceiver;

public abstract class OutcomeReceiverAdapter {
    /**
     * Returns a callback that resumes the continuation once, with the first result or error.
     */
    public static final OutcomeReceiver toOutcomeReceiver(d_2 continuation) {
        return OutcomeReceiverCast.toOutcomeReceiver(new ContinuationOutcomeReceiver(continuation));
    }
}
