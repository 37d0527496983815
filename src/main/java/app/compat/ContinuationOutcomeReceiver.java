package app.compat;

import Kp.u;
import Kp.v_2;

import Pp.d_2;

import android.os.OutcomeReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The AtomicBoolean value records whether an outcome was delivered, so the continuation is resumed
 * at most once.
 */
public final class ContinuationOutcomeReceiver extends AtomicBoolean implements OutcomeReceiver {
    public final d_2 continuation;

    public ContinuationOutcomeReceiver(d_2 continuation) {
        super(false);
        this.continuation = continuation;
    }

    @Override
    public void onError(Throwable throwable) {
        // Only the first of onError and onResult resumes the continuation. Later calls are
        // dropped.
        if (compareAndSet(false, true)) {
            d_2 continuation = this.continuation;
            u.a_2 companion = u.b;
            continuation.resumeWith(u.b(v_2.a(throwable)));
        }
    }

    @Override
    public void onResult(Object result) {
        if (compareAndSet(false, true)) {
            this.continuation.resumeWith(u.b(result));
        }
    }

    @Override
    public String toString() {
        return "ContinuationOutcomeReceiver(outcomeReceived = " + get() + ')';
    }
}
