/*
 * Drives email login: checks the typed email and password, posts the credentials, stores the
 * returned token, then loads the user's info and publishes it. Views bind email and password
 * directly, read every other output through liveDataSource and report clicks through
 * clickListener. login ends either by emitting bearerToken or by firing loginCompleteEvent.
 * fetchUserInfo is a separate call that registers the push token, fetches the user with family,
 * may reset the QR favorite target, saves the user and finally emits loginSuccess.
 */
package com.valdevio.dallalia.presentation.app.login.viewmodel

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import base.AppConfigHolder
import base.BaseViewModel
import com.valdevio.dallalia.domain.usecase.base.observable.SingleUseCase
import com.valdevio.dallalia.domain.usecase.family.FetchFamilyUseCase
import com.valdevio.dallalia.domain.usecase.qr.GetQRFavoriteTargetIdUseCase
import com.valdevio.dallalia.domain.usecase.qr.PostQRFavoriteTargetIdUseCase
import com.valdevio.dallalia.presentation.app.family.list.entity.mapToPresentation
import com.valdevio.dallalia.presentation.app.login.entity.LoginClickEvent
import com.valdevio.dallalia.presentation.app.login.entity.LoginSuccessDto
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.common.local.db.realm.disk.AllowedADPushRealmManager
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import com.valdevio.dallalia.shared.model.login.EmailLoginEntity
import com.valdevio.dallalia.shared.model.qr.FavoriteId
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import messaging.CloudMessagingManager
import util.addSources

class EmailLoginViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val postEmailLoginUseCase: SingleUseCase<EmailLoginEntity.Request, DdocdocAuthToken.Response>,
    private val getUserInfoUseCase: FetchFamilyUseCase,
    private val postQRFavoriteTargetIdUseCase: PostQRFavoriteTargetIdUseCase,
    private val getQRFavoriteTargetIdUseCase: GetQRFavoriteTargetIdUseCase,
) : BaseViewModel() {

    /**
     * Public and mutable so two-way binding can write them; the button state and login() both read
     * these values.
     */
    val email: MutableLiveData<String> = MutableLiveData()
    val password: MutableLiveData<String> = MutableLiveData()
    private val loginSuccess: MutableLiveData<LoginSuccessDto> = MutableLiveData()
    private val bearerToken = MutableLiveData<String>()
    private val clickEvents: SingleEventLiveData<LoginClickEvent> = SingleEventLiveData()
    private val loginCompleteEvent: SingleEventLiveData<Unit> = SingleEventLiveData()
    private val loginButtonEnabled = MediatorLiveData<Boolean>()

    private val clickListener = object : LoginClickListener {
        override fun dispatchClick(action: LoginClickEvent) {
            clickEvents.value = action
        }
    }

    private val liveDataSource = object : LoginSource {
        override fun getBearerTokenSource(): LiveData<String> = bearerToken
        override fun getLoginSuccessSource() = loginSuccess
        // A new mapped LiveData is built on every call, so callers should observe the instance
        // they got once.
        override fun getEmailErrorSource(): LiveData<String> = Transformations.map(email) {
            if (it.isNullOrEmpty()) ""
            else "이메일 형식이 올바르지 않습니다."
        }
        override fun getClickEventSource() = clickEvents
        override fun getLoginButtonSource(): LiveData<Boolean> = loginButtonEnabled
        override fun getLoginCompleteSource(): LiveData<Unit> = loginCompleteEvent
        // Emits true only for text that matches the whole Patterns.EMAIL_ADDRESS pattern.
        override fun getEmailValidSource() =
            Transformations.map(email) {
                Patterns.EMAIL_ADDRESS.matcher(it).matches()
            }
    }

    fun getLiveDataSource() = liveDataSource
    fun getClickListener() = clickListener

    init {
        // The helper addSources registers email and password as inputs of loginButtonEnabled, with
        // isLoginBtnVerity as the block it is given.
        loginButtonEnabled.addSources(email, password) {
            isLoginBtnVerity()
        }
    }

    /**
     * True only when the saved state holds isGoMain set to true; a missing key gives false.
     */
    fun shouldGoToMain() = savedStateHandle.get<Boolean>("isGoMain") == true

    private fun isLoginBtnVerity() = Patterns.EMAIL_ADDRESS.matcher(email.value.toString()).matches() && password.value?.length in 6..20

    fun login() {
        // Repeats the button check, so calling login() with invalid input does nothing and shows
        // no loading.
        if (isLoginBtnVerity()) {
            showLoading()
            postEmailLoginUseCase.execute(
                EmailLoginEntity.Request(
                    email.value,
                    password.value
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate {
                    hideLoading()
                }
                .subscribe({
                    // The token is saved before branching, so it is stored in both outcomes.
                    DdocDocToken.saveToken(it)

                    // When isDravaVan is true only bearerToken is emitted and loginCompleteEvent
                    // is not fired.
                    if (it.isDravaVan)
                        bearerToken.value = it.bearerToken
                    else
                        loginCompleteEvent.call()

                }, {
                    handleError(it)
                    it.printStackTrace()
                })
                .addTo(disposables)
        }
    }

    fun fetchUserInfo() {
        CloudMessagingManager.initialize()
        showLoading()
        // andThen starts the user fetch only after token registration completes; if registration
        // fails, the error handler runs and no user info is fetched.
        CloudMessagingManager.registerToken(AllowedADPushRealmManager().checkAllowedADPush()).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io()).andThen(getUserInfoUseCase(Unit)).observeOn(
                AndroidSchedulers.mainThread()
            ).doAfterTerminate { hideLoading() }.subscribe({
                val userInfo = it.mapToPresentation()
                val userId = userInfo.id
                val familyIds = userInfo.familyMembers?.map { it.id } ?: emptyList()
                // The user id and family ids form one set, which is checked for the stored target
                // id. E.g. user u1, family f1, stored f1 gives true and nothing is posted; a
                // stored x posts FavoriteId.EMPTY.userId.
                if (!isFavoriteTarget(userId, familyIds))
                    postQRFavoriteTargetIdUseCase(FavoriteId.EMPTY.userId)
                UserManager.saveUserInfo(userInfo)
                AppConfigHolder.reload()
                // loginSuccess is set last, after the user info has been saved and the config
                // reloaded.
                loginSuccess.value = LoginSuccessDto(shouldGoToMain(), userInfo)
            }, {
                handleError(it)
                it.printStackTrace()
            }).addTo(disposables)
    }

    // True when the stored favorite target is the user or one of the family members
    private fun isFavoriteTarget(userId: String, ids: List<String>) = ids.toMutableList().apply { add(userId) }.toSet().contains(getQRFavoriteTargetIdUseCase())

    /**
     * Read-only outputs for the login screen; the button, email-valid and email-error values
     * follow email and password.
     */
    interface LoginSource {
        fun getBearerTokenSource(): LiveData<String>
        fun getEmailErrorSource(): LiveData<String>
        fun getLoginSuccessSource(): LiveData<LoginSuccessDto>
        fun getClickEventSource(): LiveData<LoginClickEvent>

        fun getLoginButtonSource(): LiveData<Boolean>

        fun getLoginCompleteSource(): LiveData<Unit>
        fun getEmailValidSource(): LiveData<Boolean>
    }

    /**
     * Views pass clicks here; each one is forwarded unchanged into clickEvents.
     */
    interface LoginClickListener {
        fun dispatchClick(action: LoginClickEvent)
    }
}
