/*
 * Implements Kakao login by turning Kakao SDK callbacks into suspending calls. login picks a path:
 * when the auth client reports ready, it validates the existing token and falls back to account
 * login or signals RequestKakaoDialog; otherwise it runs KakaoTalk or account login according to
 * LoginType. A successful login stores the OAuthToken in the shared token manager, and the token
 * property reads it back from there. logout, unlink and fetchUser are thin callback wrappers over
 * UserApiClient.
 */
package com.valdevio.dallalia.manager.login.kakao

import android.content.Context
import app.auth.session.AuthClient
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.model.ApiError
import com.kakao.sdk.common.model.AuthError
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.common.model.KakaoSdkError
import com.kakao.sdk.user.UserApiClient
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import login.LoginManager

class KakaoLoginManagerImpl constructor(
    private val context: Context,
) : KakaoLoginManager {

    /**
     * Other errors pass through unchanged. A Cancelled client error becomes
     * CancelKakaoLogin, and a token resumes with its value.
     */
    private class LoginTokenCallback(
        private val continuation: Continuation<String>,
    ) : Function2<OAuthToken?, Throwable?, Unit> {
        /**
         * The error is checked before the token, so a callback carrying both still fails. Only
         * when both are null does it fail with UnknowKakaoException.
         */
        override operator fun invoke(
            token: OAuthToken?,
            e: Throwable?,
        ) {
            when {
                e != null -> {
                    when (e) {
                        is AuthError, is ApiError -> {
                            continuation.resumeWithException(e)
                        }

                        is ClientError -> {
                            when (e.reason) {
                                ClientErrorCause.Cancelled -> {
                                    continuation.resumeWithException(KakaoLoginManager.Error.CancelKakaoLogin)
                                }

                                else -> {
                                    continuation.resumeWithException(e)
                                }
                            }
                        }

                        else -> {
                            continuation.resumeWithException(e)
                        }
                    }
                }

                token != null -> {
                    // The token is stored before resuming, so the token property already returns
                    // the new access token when login returns.
                    AuthClient.getInstance.tokenManagerProvider.manager.token = token
                    continuation.resume(token.accessToken)
                }

                else -> {
                    continuation.resumeWithException(KakaoLoginManager.Error.UnknowKakaoException)
                }
            }
        }
    }

    /**
     * Same shape as LoginTokenCallback, but every error passes through unchanged. A user
     * cancelling KakaoTalk login therefore surfaces as the SDK ClientError, not CancelKakaoLogin.
     */
    private class TokenCallbackHandler(
        private val continuation: Continuation<String>,
    ) : Function2<OAuthToken?, Throwable?, Unit> {
        override operator fun invoke(
            token: OAuthToken?,
            e: Throwable?,
        ) {
            when {
                e != null -> {
                    continuation.resumeWithException(e)
                }

                token != null -> {
                    AuthClient.getInstance.tokenManagerProvider.manager.token = token
                    continuation.resume(token.accessToken)
                }

                else -> {
                    continuation.resumeWithException(KakaoLoginManager.Error.UnknowKakaoException)
                }
            }
        }
    }

    override suspend fun login(loginType: LoginManager.LoginType): String {
        // When the auth client is ready, loginType is ignored and the stored token is checked
        // first.
        return if (AuthClient.getInstance.isReady()) {
            loginWithKakaoTalkOrAccount(UserApiClient)
        } else {
            when (loginType) {
                LoginManager.LoginType.APP -> loginWithKakaoTalk(UserApiClient)
                LoginManager.LoginType.WEB -> loginWithKakaoAccount(UserApiClient)
            }
        }
    }

    /**
     * Decides whether the token-check path asks for the dialog or goes straight to account login.
     */
    fun isKakaoTalkLoginAvailable(): Boolean {
        return UserApiClient.instance.isKakaoTalkLoginAvailable(context)
    }

    /**
     * accessTokenInfo checks the stored token. On success no new login happens, and the stored
     * access token is returned.
     */
    suspend fun loginWithKakaoTalkOrAccount(c: UserApiClient.Companion): String = suspendCancellableCoroutine { continuation ->
        c.instance.accessTokenInfo { token, error ->
            when {
                error != null -> {
                    when (error) {
                        is AuthError, is ApiError, is KakaoSdkError -> {
                            // When KakaoTalk login is available, the wait ends by cancellation
                            // with RequestKakaoDialog as the cause, and no login is started here.
                            if (isKakaoTalkLoginAvailable()) {
                                continuation.cancel(
                                    KakaoLoginManager.Error.RequestKakaoDialog,
                                )
                            } else {
                                // The SDK callback is not a coroutine, so account login is
                                // launched in a new main-thread scope. If it fails, the handler
                                // cancels the outer wait with that failure.
                                CoroutineScope(Dispatchers.Main.immediate).launch(
                                    CoroutineExceptionHandler { _, e ->
                                        continuation.cancel(e)
                                    },
                                ) {
                                    continuation.resume(loginWithKakaoAccount(c))
                                }
                            }
                        }

                        else -> {
                            error.printStackTrace()
                            continuation.resumeWithException(error)
                        }
                    }
                }

                token != null -> {
                    // Returns the access token held by the token manager, not the info object in
                    // the callback, or "" if none is stored.
                    continuation.resume(
                        AuthClient.getInstance
                            .tokenManagerProvider.manager
                            .token?.accessToken ?: "",
                    )
                }

                else -> {
                    continuation.resumeWithException(KakaoLoginManager.Error.UnknowKakaoException)
                }
            }
        }
        // Any cancellation, including RequestKakaoDialog or a failed fallback login, logs the SDK
        // session out.
        continuation.invokeOnCancellation {
            logout()
            it?.let { cause ->
                continuation.resumeWithException(cause)
            }
        }
    }

    /**
     * suspendCoroutine cannot be cancelled, so this waits until the SDK invokes
     * LoginTokenCallback.
     */
    suspend fun loginWithKakaoAccount(c: UserApiClient.Companion): String = suspendCoroutine { continuation ->
        c.instance.loginWithKakaoAccount(
            context,
            callback = LoginTokenCallback(continuation),
        )
    }

    /**
     * Also not cancellable. It completes only through TokenCallbackHandler.
     */
    suspend fun loginWithKakaoTalk(c: UserApiClient.Companion): String = suspendCoroutine { continuation ->
        c.instance.loginWithKakaoTalk(context, callback = TokenCallbackHandler(continuation))
    }

    /**
     * Fire and forget: callers cannot tell whether the logout succeeded.
     */
    fun logout() {
        // the result of this call is ignored
        UserApiClient.instance.logout { }
    }

    override fun unlink(
        onSuccess: () -> Unit,
        onFailure: (Throwable) -> Unit,
    ) {
        // A null error is treated as success.
        UserApiClient.instance.unlink { error ->
            when (error) {
                is Throwable -> onFailure(error)
                else -> onSuccess()
            }
        }
    }

    override fun fetchUser(
        onSuccess: (String) -> Unit,
        onFailure: (Throwable) -> Unit,
    ) {
        // user and error are checked independently. An account without an email gives onSuccess an
        // empty string.
        UserApiClient.instance.me(callback = { user, error ->
            if (user != null) onSuccess(user.kakaoAccount?.email ?: "")
            if (error != null) onFailure(error)
        })
    }

    /**
     * Reads the same token manager that the login callbacks write, and gives "" when no token is
     * stored.
     */
    override val token: String
        get() = AuthClient.getInstance
            .tokenManagerProvider.manager
            .token?.accessToken ?: ""
}
