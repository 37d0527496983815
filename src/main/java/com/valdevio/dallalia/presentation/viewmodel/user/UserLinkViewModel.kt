/*
 * Links an account either to an SNS identity or to a local email and password login, and loads
 * user info after login. Both link methods build a request from the same name, phone, di,
 * timestamp and hmac query params, run it through asyncSingle, and log a "link_account" analytics
 * event on success. They then pass the token to handleLinkResult, which stores it and publishes it
 * on one of two outputs. loadUserInfo publishes a LoginSuccessDto on a third output. Observers
 * read all three outputs through getLinkResultSource, and each call ties its subscription to
 * compositeDisposable.
 */
package com.valdevio.dallalia.presentation.viewmodel.user

import analytics.Analytics
import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import base.LoginNotifier
import com.valdevio.dallalia.domain.usecase.user.PutLocalLinkUseCase
import com.valdevio.dallalia.domain.usecase.user.PutSnsLinkUseCase
import com.valdevio.dallalia.presentation.app.login.entity.LoginSuccessDto
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.common.local.db.realm.disk.AllowedADPushRealmManager
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.enumeration.LoginType
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import com.valdevio.dallalia.shared.model.login.LocalLinkEntity
import com.valdevio.dallalia.shared.model.login.SnsLinkEntity
import com.valdevio.dallalia.shared.model.login.UserLinkQueryParams
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import logging.Logger
import messaging.CloudMessagingManager
import rx.asyncSingle

class UserLinkViewModel(
    private val putSnsLinkUseCase: PutSnsLinkUseCase,
    private val putLocalLinkUseCase: PutLocalLinkUseCase,
) : BaseViewModel() {

    private val loginSuccessData = MutableLiveData<LoginSuccessDto>()
    private val dormantTokenEvent = SingleEventLiveData<String>()
    private val authTokenResult = MutableLiveData<DdocdocAuthToken.Response>()

    /**
     * Read-only view of the three outputs, so observers can watch them but only this ViewModel can
     * set them.
     */
    interface LinkResultSource {
        val eventLiveData: LiveData<String>
        val loginLiveData: LiveData<LoginSuccessDto>
        val authTokenLiveData: LiveData<DdocdocAuthToken.Response>
    }

    /**
     * Each getter returns the same backing object every time, so an observer attached through this
     * source sees every later update.
     */
    private val liveDataSource = object : LinkResultSource {
        override val eventLiveData: LiveData<String> get() = this@UserLinkViewModel.dormantTokenEvent
        override val loginLiveData: LiveData<LoginSuccessDto> get() = this@UserLinkViewModel.loginSuccessData
        override val authTokenLiveData: LiveData<DdocdocAuthToken.Response> get() = this@UserLinkViewModel.authTokenResult
    }

    @SuppressLint("CheckResult")
    fun loadUserInfo() {
        startLoading()

        CloudMessagingManager.initialize()
        // The user-info fetch runs only after push registration completes. If either step fails,
        // loginSuccessData is never set and the error is passed to handleRxError.
        CloudMessagingManager.registerPushSetting(AllowedADPushRealmManager().checkAllowedADPush())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .andThen(UserManager.getUserInfo())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate { stopLoading() }
            .subscribe({ userInfo ->
                LoginNotifier.notifyLogin()
                // Setting value must happen on the main thread, which is why observeOn(mainThread)
                // sits before subscribe; the earlier observeOn(io) keeps getUserInfo off the main
                // thread.
                loginSuccessData.value = LoginSuccessDto(true, userInfo)
            }, { error ->
                Logger.d("error!!!")
                error.printStackTrace()
                handleRxError(error)
            }).addTo(compositeDisposable)
    }

    fun linkSnsAccount(
        snsType: String,
        userId: String,
        name: String,
        phone: String,
        di: String,
        timestamp: String,
        hmac: String,
        token: String,
    ) {
        // Loading ends in doAfterTerminate, so it stops after both success and error.
        startLoading()

        putSnsLinkUseCase(
            SnsLinkEntity.Request(
                path = SnsLinkEntity.Request.Path(snsType, userId),
                queryParams = UserLinkQueryParams(name, phone, di, timestamp, hmac),
                body = SnsLinkEntity.Request.Body(token)
            )
        ).asyncSingle()
            .doAfterTerminate { stopLoading() }
            .doOnSuccess {
                // doOnSuccess runs before the subscribe callback, so the event is logged before
                // handleLinkResult saves or publishes the token. The user id type label is derived
                // from snsType by LoginType.getTypeName.
                Analytics.logEvent(
                    "link_account",
                    listOf(
                        FirebaseEventParams(FirebaseEventProperty.USER_ID_TYPE, LoginType.getTypeName(snsType)),
                        FirebaseEventParams(FirebaseEventProperty.SCREEN_NAME, "가입 확인")
                    )
                )
            }
            .subscribe({ handleLinkResult(it) }) { handleRxError(it) }
            .addTo(compositeDisposable)
    }

    /**
     * The token is saved before either output changes, so an observer reacting to the update can
     * already read the stored token. When isDravaVan() is true, only the bearer token string goes
     * to dormantTokenEvent and authTokenResult keeps its old value. Otherwise the whole response
     * goes to authTokenResult.
     */
    private fun handleLinkResult(result: DdocdocAuthToken.Response) {
        DdocDocToken.saveToken(result)
        if (result.isDravaVan()) {
            dormantTokenEvent.value = result.getBearerToken()
        } else {
            authTokenResult.value = result
        }
    }

    /**
     * Returns the same instance on every call.
     */
    fun getLinkResultSource(): LinkResultSource = liveDataSource

    fun linkLocalAccount(
        userId: String,
        name: String,
        phone: String,
        di: String,
        timestamp: String,
        hmac: String,
        email: String,
        password: String,
        repeatPassword: String,
    ) {
        startLoading()

        // Mirrors linkSnsAccount, except the path carries only userId and the body carries email
        // and both password fields. Results go through the same handleLinkResult.
        putLocalLinkUseCase(
            LocalLinkEntity.Request(
                path = LocalLinkEntity.Request.Path(userId),
                queryParams = UserLinkQueryParams(name, phone, di, timestamp, hmac),
                body = LocalLinkEntity.Request.Body(email, password, repeatPassword)
            )
        ).asyncSingle()
            .doAfterTerminate { stopLoading() }
            .doOnSuccess {
                // The user id type here is a fixed label, not derived from an input.
                Analytics.logEvent(
                    "link_account",
                    listOf(
                        FirebaseEventParams(FirebaseEventProperty.USER_ID_TYPE, "이메일"),
                        FirebaseEventParams(FirebaseEventProperty.SCREEN_NAME, "가입 확인")
                    )
                )
            }
            .subscribe({ handleLinkResult(it) }) { handleRxError(it) }
            .addTo(compositeDisposable)
    }
}
