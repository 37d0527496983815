/*
 * Token operations: refresh and request are suspending calls, while revoke returns an RxJava
 * Completable.
 */
package app.dormant.api;

import kotlin.coroutines.Continuation;

import io.reactivex.rxjava3.core.Completable;

public interface SessionApi {
    Object refreshToken(String authorization, String deviceType, Continuation continuation);

    Object requestToken(String credential, String authKey, Continuation continuation);

    Completable revokeToken(String authorization, String refreshToken, String deviceType);
}
