/*
 * Base contract of one continuation-passing call, which both DefaultImpls helpers delegate to.
 */
package continuation.call;

import kotlin.coroutines.Continuation;

public interface ContinuationSource {
    Object invokeContinuation(Continuation continuation);
}
