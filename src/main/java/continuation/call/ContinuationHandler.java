package continuation.call;

import Pp.d_2;

public interface ContinuationHandler extends ContinuationSource {
    abstract class DefaultImpls {
        public static Object delegateContinuation(ContinuationHandler continuationHandler, d_2 another) {
            // Forwards to invokeContinuation of the given handler, not to handleContinuation.
            return continuationHandler.invokeContinuation(another);
        }
    }

    Object handleContinuation(d_2 continuation);
}
