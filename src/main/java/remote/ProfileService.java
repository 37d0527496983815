/*
 * Exposes the profile as an RxJava Single to observe, plus coroutine-style refresh and
 * email-change calls that answer through the Continuation.
 */
package remote;

import io.reactivex.rxjava3.core.Single;

import kotlin.coroutines.Continuation;

public interface ProfileService {
    Single observeProfile();
    Object refreshProfile(final Continuation continuation);
    Object changeEmail(
            final String user,
            final String email,
            final Continuation continuation
    );
}
