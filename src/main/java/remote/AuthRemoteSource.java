/*
 * Declares login and logout requests in Kotlin coroutine form, each delivering its result through
 * the trailing Continuation.
 */
package remote;

import kotlin.coroutines.Continuation;

public interface AuthRemoteSource {
    Object requestLogin(final boolean isExpired, final Continuation continuation);

    Object requestLogout(final Continuation continuation);
}
