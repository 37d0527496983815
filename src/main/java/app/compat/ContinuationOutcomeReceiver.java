/*
 * Adapts a platform OutcomeReceiver callback to a Kotlin coroutine Continuation, resuming it with
 * the result or with a failure. The inherited AtomicBoolean records whether an outcome has already
 * arrived.
 */
package app.compat;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

import android.os.OutcomeReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ContinuationOutcomeReceiver extends AtomicBoolean implements OutcomeReceiver {
    public final Continuation continuation;

    public ContinuationOutcomeReceiver(Continuation continuation) {
        super(false);
        this.continuation = continuation;
    }

    @Override
    public void onError(Throwable throwable) {
        // compareAndSet lets only the first outcome, error or result, resume the continuation. A
        // continuation may be resumed only once, so later callbacks are dropped.
        if (compareAndSet(false, true)) {
            Continuation continuation = this.continuation;
            // createFailure wraps the throwable so that resumeWith raises it in the coroutine.
            continuation.resumeWith(ResultKt.createFailure(throwable));
        }
    }

    @Override
    public void onResult(Object result) {
        if (compareAndSet(false, true)) {
            this.continuation.resumeWith(result);
        }
    }

    @Override
    public String toString() {
        return "ContinuationOutcomeReceiver(outcomeReceived = " + get() + ')';
    }
}
