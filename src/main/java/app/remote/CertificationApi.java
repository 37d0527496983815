/*
 * Declares certification calls in two async styles: an RxJava Completable for confirmation, and
 * Kotlin suspend-style methods that return either a result or the suspension marker.
 */
package app.remote;

import io.reactivex.rxjava3.core.Completable;

import kotlin.coroutines.Continuation;

/**
 * 인증 관련 API
 */
public interface CertificationApi {
    Completable confirmCertification(String first, String second, String third);
    /**
     * Suspend-style methods hand their value to the continuation when the call finishes.
     */
    Object checkCertificationStatus(String first, String second, Continuation continuation);
    Object sendCertificationCode(String first, String second, Continuation continuation);
}
