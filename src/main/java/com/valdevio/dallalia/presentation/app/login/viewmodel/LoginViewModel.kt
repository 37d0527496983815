/*
 * Backs an email/password login screen. userEmail and userPassword feed the validity LiveData, and
 * loginEnabled combines them so it is true only when both are valid. Most buttons fire one-shot
 * click events for the view to act on; the login button starts login(). login() sends the
 * credentials through Retro and saves the returned token. It then either exposes a dormant token
 * or calls loadUser(), which runs an ad-push check, loads the user and publishes a
 * LoginSuccessDto. Failures from either step become errorMessage text, and every request is held
 * in loginDisposables until onCleared.
 */
package com.valdevio.dallalia.presentation.app.login.viewmodel

import android.annotation.SuppressLint
import android.util.Patterns
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.valdevio.dallalia.presentation.app.login.entity.LoginSuccessDto
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.common.local.db.realm.disk.AllowedADPushRealmManager
import com.valdevio.dallalia.presentation.common.network.Retro
import com.valdevio.dallalia.presentation.common.network.requestbody.RequestLogin
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.User
import com.valdevio.dallalia.presentation.model.UserManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import base.AppConfigHolder
import base.BaseViewModel
import progress.ProgressHelper
import errors.ErrorHandler
import logging.Logger2

class LoginViewModel : BaseViewModel() {

    /**
     * Read when loadUser succeeds and copied into LoginSuccessDto, so it must be set before that
     * point.
     */
    var isNewLogin = false

    val loading: LiveData<Boolean> = MutableLiveData()

    // Event
    val loginFinished: LiveData<Boolean> = MutableLiveData()
    /**
     * Filled by both login() and loadUser() with ErrorHandler text for the failed request.
     */
    val errorMessage = MutableLiveData<String>()

    // region observable fields
    val loginLoading = MutableLiveData<Boolean>()
    val userEmail = MutableLiveData<String>()
    val emailError = Transformations.map(userEmail, ::emailErrorMessage)
    /**
     * Transformations.map only produces values while observed, directly or through loginEnabled.
     * Until then the value is null and login() does nothing.
     */
    val emailValid = Transformations.map(userEmail, ::isEmailValid)
    val userPassword = MutableLiveData<String>()
    val passwordValid = Transformations.map(userPassword, ::isPasswordValid)
    private val loginEnabledMediator = MediatorLiveData<Boolean>()
    val loginEnabled: LiveData<Boolean> = loginEnabledMediator
    // endregion

    // 데이터 결과값
    val loginSuccess = MutableLiveData<LoginSuccessDto>()

    // 클릭버튼 이벤트
    val findEmailClick = SingleEventLiveData<Void>()
    val findPasswordClick = SingleEventLiveData<Void>()
    val signUpClick = SingleEventLiveData<Void>()

    val kakaoLoginClick = SingleEventLiveData<Void>()
    val naverLoginClick = SingleEventLiveData<Void>()
    val googleLoginClick = SingleEventLiveData<Void>()

    /**
     * Receives the bearer token in place of a user load when the login result is flagged by
     * isDravaVan.
     */
    val dormantToken = MutableLiveData<String>()

    /**
     * Holds only the login and user-load subscriptions; onCleared clears it.
     */
    private val loginDisposables = CompositeDisposable()

    // Login is enabled only while both email and password are valid
    init {
        // Each source change recomputes the mediator from the new value plus the other source's
        // current value. For example, a valid email while the password is still null gives false.
        loginEnabledMediator.addSource(emailValid) { onEmailValid(this, it) }
        loginEnabledMediator.addSource(passwordValid) { onPasswordValid(this, it) }
    }

    companion object {
        @JvmStatic
        fun emailErrorMessage(value: String?) =
            if (value.isNullOrEmpty()) "" else "이메일 형식이 올바르지 않습니다."

        @JvmStatic
        fun onEmailValid(
            viewModel: LoginViewModel,
            valid: Boolean?
        ) {
            // A null valid counts as false, so the first emission from an unset source cannot
            // enable login.
            viewModel.loginEnabledMediator.value = valid == true && viewModel.passwordValid.value == true
        }

        @JvmStatic
        fun onPasswordValid(
            viewModel: LoginViewModel,
            valid: Boolean?
        ) {
            viewModel.loginEnabledMediator.value = valid == true && viewModel.emailValid.value == true
        }

        @JvmStatic
        fun isEmailValid(email: String?): Boolean {
            return Patterns.EMAIL_ADDRESS.matcher(email).matches()
        }

        @JvmStatic
        fun isPasswordValid(password: String?): Boolean {
            // A null password counts as length 0. For example, "abcdef" (6) passes, while 5 or 21
            // characters fail.
            val passwordLength = password?.length ?: 0
            return passwordLength in 6..20
        }
    }

    // 클릭버튼 이벤트 모음
    fun onSignUpClick(view: View) {
        signUpClick.call()
    }
    fun onLoginClick(view: View) {
        login()
    }
    fun onGoogleClick(view: View) {
        googleLoginClick.call()
    }
    fun onFindPasswordClick(view: View) {
        findPasswordClick.call()
    }
    fun onFindEmailClick(view: View) {
        findEmailClick.call()
    }
    fun onKakaoClick(view: View) {
        kakaoLoginClick.call()
    }
    fun onNaverClick(view: View) {
        naverLoginClick.call()
    }

    @SuppressLint("CheckResult")
    // 이메일로 로그인시 실행
    fun login() {
        // Guards against enabling being bypassed; both flags must already be true, not merely
        // non-null.
        if (emailValid.value == true && passwordValid.value == true) {
            loginLoading.value = true
            // The values are read at call time, so later edits to the fields do not change an
            // in-flight request.
            val dto = RequestLogin(userEmail.value, userPassword.value)
            loginDisposables.add(Retro.instance.loginService
                .emailLogin(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate { loginLoading.value = false }
                .subscribe(
                    { result ->
                        DdocDocToken.saveToken(result) // token 저장
                        if (result.isDravaVan) { // 휴면계정일경우 로그인 안됨
                            // The token is saved above even in this branch, but no user is loaded.
                            dormantToken.value = result.bearerToken
                        } else {
                            // loadUser starts from inside this callback, so it runs only after the
                            // login response has arrived.
                            loadUser() // 휴면계정이 아닐경우에만 userInfo 처리
                        }
                    }
                ) { error ->
                    Logger2.logError("EMAIL ERROR!!!!!!!!!")
                    errorMessage.value = ErrorHandler.message(
                        error, LoginViewModel::class.java.name
                    )
                })
        }
    }

    @SuppressLint("CheckResult")
    fun loadUser() {
        ProgressHelper.show()
        // The ad-push check must complete before getUserInfo is subscribed; an error there skips
        // the user load and reaches the error handler.
        loginDisposables.add(ProgressHelper.track(AllowedADPushRealmManager().checkAllowedADPush())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .andThen(UserManager.getUserInfo())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate { loginLoading.value = false }
            .subscribe(
                { user: User ->
                    AppConfigHolder.putLinkAccessToken()
                    // The link access token is stored before loginSuccess is posted, so observers
                    // see it already in place.
                    loginSuccess.value =
                        LoginSuccessDto(isNewLogin, user)
                },
                { error ->
                    Logger2.logDebug("error ?")
                    errorMessage.value = ErrorHandler.message(error, LoginViewModel::class.java.name)
                    error.printStackTrace()
                }
            ))
    }

    override fun onCleared() {
        // clear() disposes all pending requests so their callbacks no longer write to this model's
        // LiveData, and the container remains reusable.
        loginDisposables.clear()
        super.onCleared()
    }
}
