/*
 * Adds handleContinuation to ContinuationSource. DefaultImpls.delegateContinuation forwards to
 * invokeContinuation, not to handleContinuation.
 */
package continuation.call;

import kotlin.coroutines.Continuation;

public interface ContinuationHandler extends ContinuationSource {
    abstract class DefaultImpls {
        public static Object delegateContinuation(ContinuationHandler continuationHandler, Continuation another) {
            return continuationHandler.invokeContinuation(another);
        }
    }

    Object handleContinuation(Continuation continuation);
}
