package continuation.call;

import Pp.d_2;

public interface ContinuationDispatcher extends ContinuationSource {
    abstract class DefaultImpls {
        public static Object delegateDispatch(ContinuationDispatcher continuationDispatcher, d_2 another) {
            // Forwards to invokeContinuation of the given dispatcher, not to dispatchContinuation.
            return continuationDispatcher.invokeContinuation(another);
        }
    }

    Object dispatchContinuation(d_2 continuation);
}
