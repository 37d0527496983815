/*
 * Declares continuation-style load and save calls that return Object, plus an RxJava Single for
 * observing continuations.
 */
package continuation.call;

import kotlin.coroutines.Continuation;

import io.reactivex.rxjava3.core.Single;

public interface ContinuationRepository {
    Object loadContinuation(Continuation continuation);
    Object saveContinuation(Continuation continuation);
    Single observeContinuations();
}
