/*
 * Declares one suspend-style token refresh call.
 */
package app.remote;

import kotlin.coroutines.Continuation;

/**
 * 토큰 관리 API
 */
public interface TokenApi {
    /**
     * Three positional strings; any mismatch in order compiles without error.
     */
    Object refreshToken(String first, String second,
                        String third, Continuation continuation);
}
