/*
 * Drives Kakao login through the RxJava Kakao SDK and reports results through loginListener, which
 * must be assigned before any login call. login first checks an existing token with
 * accessTokenInfo. If the SDK is not ready or the check fails, it falls back to KakaoDialog when
 * KakaoTalk login is available, or to account login otherwise. Every subscription goes into one
 * lazily created CompositeDisposable, and any failed login unlinks the account through logout.
 */
package app.login.kakao

import android.content.Context
import app.auth.session.AuthClient
import app.extensions.ioToMainSingle
import com.valdevio.dallalia.presentation.enumeration.LoginType
import com.igaworks.v2.core.AdBrixRm
import com.kakao.sdk.common.model.KakaoSdkError
import com.kakao.sdk.user.UserApiClient
import com.kakao.sdk.user.rx
import dialog.KakaoDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.Logger
import login.LoginListener

class KakaoLoginManager2(
    val context: Context
) {
    /**
     * Set after an interactive login succeeds and cleared after unlink; login() reports the SDK's
     * stored token and leaves this unchanged.
     */
    var accessToken: String? = null
    /**
     * Reading it before assignment throws UninitializedPropertyAccessException when a login result
     * arrives.
     */
    lateinit var loginListener: LoginListener

    /**
     * Created on first use, so calling disposeRequests on an unused manager creates the composite
     * just to dispose it.
     */
    val disposables: CompositeDisposable by lazy {
        createDisposables()
    }

    fun disposeRequests() {
        Logger.debug("api disposable state: ${disposables.isDisposed.not()}")
        // A disposed CompositeDisposable stays disposed, and RxJava disposes anything added to it
        // later at once, so this manager cannot run further requests.
        if (disposables.isDisposed.not()) disposables.dispose()
    }

    private fun createDisposables(): CompositeDisposable = CompositeDisposable()

    /**
     * success runs only on a successful fetch, and email may be null; errors are only printed.
     */
    fun requestUserInfo(success: (email: String?) -> Unit) {
        disposables.add(
            UserApiClient.rx.me()
                .ioToMainSingle()
                .subscribe({ user ->
                    AdBrixRm.setKakaoId(user.id.toString())
                    val email = user.kakaoAccount?.email
                    success(email)
                }, { it.printStackTrace() })
        )
    }

    fun isKakaoTalkAvailable(): Boolean {
        return UserApiClient.instance.isKakaoTalkLoginAvailable(context)
    }

    fun login() {
        // Only when AuthClient reports ready is the saved token checked; otherwise interactive
        // login starts at once.
        if (AuthClient.getInstance.isReady()) {
            disposables.add(
                UserApiClient.rx.accessTokenInfo()
                    .ioToMainSingle()
                    .subscribe({
                        // Reports the token held by the SDK's token manager; the !! throws if it
                        // holds none.
                        loginListener.onLoginSuccess(
                            LoginType.KAKAO_TALK,
                            AuthClient.getInstance.tokenManagerProvider.manager.token!!.accessToken
                        )
                    }, { exception ->
                        if (exception is KakaoSdkError && exception.isInvalidTokenError()) {
                            if (isKakaoTalkAvailable()) {
                                KakaoDialog(context, this@KakaoLoginManager2).show()
                            } else {
                                loginWithKakaoAccount()
                            }
                        } else {
                            // Other errors take the same fallback as an invalid token; the only
                            // difference is that the stack trace is printed.
                            exception.printStackTrace()
                            if (isKakaoTalkAvailable()) {
                                KakaoDialog(context, this@KakaoLoginManager2).show()
                            } else {
                                loginWithKakaoAccount()
                            }
                        }
                    })
            )
        } else {
            if (isKakaoTalkAvailable()) {
                KakaoDialog(context, this@KakaoLoginManager2).show()
            } else {
                loginWithKakaoAccount()
            }
        }
    }

    //카카오톡으로 시작
    fun loginWithKakaoTalkOrAccount(callback: (() -> Unit)?) {
        disposables.add(
            Single.just(UserApiClient.instance.isKakaoTalkLoginAvailable(context))
                .flatMap { isInstalledKakaoTalk ->
                    if (isInstalledKakaoTalk) {
                        UserApiClient.rx.loginWithKakaoTalk(context)
                    } else {
                        UserApiClient.rx.loginWithKakaoAccount(context)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ token ->
                    Logger.info("로그인 성공")
                    // The callback runs before the listener is notified, and accessToken is set
                    // afterwards, so a listener reading accessToken sees the old value.
                    callback?.invoke()
                    loginListener.onLoginSuccess(LoginType.KAKAO_TALK, token.accessToken)
                    accessToken = token.accessToken
                }, {
                    Logger.error("로그인 실패\n${it}")
                    // Any failure, including the user cancelling, unlinks the account.
                    logout()
                })
        )
    }

    //카카오 계정으로 시작
    fun loginWithKakaoAccount(callback: (() -> Unit)? = null) {
        // Always uses account login; the callback defaults to null so login() can call this with
        // no arguments.
        disposables.add(
            UserApiClient.rx.loginWithKakaoAccount(context)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ token ->
                    callback?.invoke()
                    loginListener.onLoginSuccess(LoginType.KAKAO_TALK, token.accessToken)
                    accessToken = token.accessToken
                }, {
                    Logger.error("로그인 실패\n${it}")
                    logout()
                })
        )
    }

    fun logout() {
        // Unlinks the app from the Kakao account rather than only signing out; accessToken is
        // cleared only when unlink succeeds.
        disposables.add(
            UserApiClient.rx.unlink()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleUnlinked()
                }, {
                    Logger.error("연결 끊기 실패\b" + it)
                })
        )

    }

    private fun handleUnlinked() {
        Logger.info("연결 끊기 성공. SDK에서 토큰 삭제 됨")
        accessToken = null
    }
}
