// Stand-in for the Kakao sign-in SDK (com.kakao.sdk:v2-user, not served here). It signs no one in
// and holds no token: it only lets the app's own code run. Members: only those the app calls.
package com.kakao.sdk.user

import android.content.Context
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.model.KakaoSdkError
import com.kakao.sdk.user.model.AccessTokenInfo
import com.kakao.sdk.user.model.User
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class UserApiClient private constructor() {
    companion object {
        @JvmStatic
        val instance: UserApiClient = UserApiClient()
    }

    /** True only when the KakaoTalk app is installed on this device (it never is here). */
    fun isKakaoTalkLoginAvailable(context: Context): Boolean =
        context.packageManager.getLaunchIntentForPackage(KAKAO_TALK_PACKAGE) != null

    /** No stored token: the check fails with an invalid-token error. */
    fun accessTokenInfo(callback: (AccessTokenInfo?, Throwable?) -> Unit) = callback(null, KakaoSdkError.noToken())

    /** Sign-in through a Kakao account or KakaoTalk is not available here: it fails. */
    fun loginWithKakaoAccount(context: Context, callback: (OAuthToken?, Throwable?) -> Unit) =
        callback(null, KakaoSdkError.notAvailable())

    fun loginWithKakaoTalk(context: Context, callback: (OAuthToken?, Throwable?) -> Unit) =
        callback(null, KakaoSdkError.notAvailable())

    /** No session is held, so logging out and unlinking have nothing to remove. */
    fun logout(callback: (Throwable?) -> Unit) = callback(null)

    fun unlink(callback: (Throwable?) -> Unit) = callback(null)

    /** No session: the profile request fails as it would without a token. */
    fun me(callback: (User?, Throwable?) -> Unit) = callback(null, KakaoSdkError.noToken())
}

private const val KAKAO_TALK_PACKAGE = "com.kakao.talk"

/** The Rx face of UserApiClient. No session is ever held, so logging out has nothing to remove. */
class RxUserApiClient internal constructor() {
    fun logout(): Completable = Completable.complete()

    /** No one is signed in, so there is no link to remove. */
    fun unlink(): Completable = Completable.complete()

    /** No session: the profile request fails as it would without a token. */
    fun me(): Single<User> = Single.error(KakaoSdkError.noToken())

    /** No stored token: the check fails with an invalid-token error. */
    fun accessTokenInfo(): Single<AccessTokenInfo> = Single.error(KakaoSdkError.noToken())

    /** Sign-in through KakaoTalk or a Kakao account is not available here: it fails. */
    fun loginWithKakaoTalk(context: Context): Single<OAuthToken> = Single.error(KakaoSdkError.notAvailable())

    fun loginWithKakaoAccount(context: Context): Single<OAuthToken> = Single.error(KakaoSdkError.notAvailable())
}

val UserApiClient.Companion.rx: RxUserApiClient
    get() = RxUserApiClient()
