/*
 * Declares one suspend-style email login call; the response is delivered through the continuation.
 */
package app.remote;

import com.valdevio.dallalia.shared.model.login.EmailLoginEntity;

import kotlin.coroutines.Continuation;

/**
 * 이메일 로그인 API
 */
public interface EmailLoginApi {
    Object loginWithEmail(EmailLoginEntity.Request request, Continuation continuation);
}
