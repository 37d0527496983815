package continuation.call;

import Pp.d_2;

public interface ContinuationSource {
    /**
     * The single operation that both handler and dispatcher forward to.
     */
    Object invokeContinuation(d_2 continuation);
}
