/*
 * Wraps one suspending call whose auth token response comes back through the given continuation.
 */
package app.callback2;

import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken;
import kotlin.coroutines.Continuation;

public interface SuspendCall {
    Object invoke(Continuation<? super DdocdocAuthToken.Response> continuation);
}
