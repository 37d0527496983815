/*
 * Suspending email login; the Object it returns is either the value or the suspension marker.
 */
package auth.api;

import kotlin.coroutines.Continuation;

import com.valdevio.dallalia.shared.model.login.EmailLoginEntity;

public interface EmailLoginApi {
    Object loginWithEmail(EmailLoginEntity.Request requestApi, Continuation continuation);
}
