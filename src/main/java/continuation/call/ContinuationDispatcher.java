/*
 * Adds dispatchContinuation to ContinuationSource. DefaultImpls.delegateDispatch forwards its
 * continuation to the dispatcher's invokeContinuation, not to dispatchContinuation.
 */
package continuation.call;

import kotlin.coroutines.Continuation;

public interface ContinuationDispatcher extends ContinuationSource {
    abstract class DefaultImpls {
        public static Object delegateDispatch(ContinuationDispatcher continuationDispatcher, Continuation another) {
            return continuationDispatcher.invokeContinuation(another);
        }
    }

    Object dispatchContinuation(Continuation continuation);
}
