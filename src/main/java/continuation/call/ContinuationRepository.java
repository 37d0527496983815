package continuation.call;

import Pp.d_2;

import io.reactivex.rxjava3.core.Single;

public interface ContinuationRepository {
    Object loadContinuation(d_2 continuation);
    Object saveContinuation(d_2 continuation);
    /**
     * Unlike the other two methods, this returns a Single and takes no continuation.
     */
    Single observeContinuations();
}
