/*
 * Kakao-specific login contract. It adds unlink and user lookup with success and failure
 * callbacks, exposes the stored access token, and defines the error types login can raise.
 */
package com.valdevio.dallalia.manager.login.kakao

import login.LoginManager

interface KakaoLoginManager : LoginManager {

    sealed class Error(customMessage: String) : Exception(customMessage) {
        object RequestKakaoDialog : Error("카카오 로그인 요청")
        data object CancelKakaoLogin : Error("카카오 로그인 취소")
        object UnknowKakaoException : Error("일시적인 장애 또는 네트워크 문제일 수 있습니다.\n잠시 후 다시 이용해주세요.")
    }

    override val token: String

    fun unlink(
        onSuccess: () -> Unit,
        onFailure: (Throwable) -> Unit,
    )

    fun fetchUser(
        onSuccess: (String) -> Unit,
        onFailure: (Throwable) -> Unit,
    )
}
