// Stand-in for the Kakao SDK's error type (com.kakao.sdk:v2-common, not served here). The stand-in
// signs no one in, so its calls fail with one of these two errors.
package com.kakao.sdk.common.model

class KakaoSdkError private constructor(message: String, private val invalidToken: Boolean) :
    RuntimeException(message) {

    /** True when the failure is a missing or expired token, which a new sign-in would mend. */
    fun isInvalidTokenError(): Boolean = invalidToken

    companion object {
        fun noToken() = KakaoSdkError("no Kakao token is held", true)
        fun notAvailable() = KakaoSdkError("Kakao sign-in is not available here", false)
    }
}
