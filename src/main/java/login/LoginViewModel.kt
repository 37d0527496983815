/*
 * Backs the e-mail login screen. login() checks the public email and password LiveData, posts
 * them, and saves the returned token. fetchUserAndAdPush re-registers the push token before
 * loading and storing the user. Results reach the view only through formRules, which exposes the
 * private LiveData read-only, and loginClickListener republishes clicks as the loginSuccess event.
 * login() reports either a bearer token on loginGoMain or fires loginError, while
 * fetchUserAndAdPush reports a LoginSuccessDto on loginEnabled.
 */
package login

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.extensions.mergeSources
import app.global.MessageViewModel
import app.settings.NotificationRepository
import com.valdevio.dallalia.domain.usecase.family.FetchFamilyUseCase
import com.valdevio.dallalia.domain.usecase.login.PostEmailLoginUseCase
import com.valdevio.dallalia.domain.usecase.setting.AllowedADPushLocalPreferenceUseCase
import com.valdevio.dallalia.presentation.app.login.entity.LoginClickEvent
import com.valdevio.dallalia.presentation.app.login.entity.LoginSuccessDto
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.login.EmailLoginEntity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.launch
import user.mapper.toUser

class LoginViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val cloudMessageManager: NotificationRepository,
    private val postEmailLoginUseCase: PostEmailLoginUseCase,
    private val getUserInfoUseCase: FetchFamilyUseCase,
    private val allowedADPushLocalPreferenceUseCase: AllowedADPushLocalPreferenceUseCase,
) : MessageViewModel() {

    val loginClickListener = object : LoginClickListener {
        override fun onClick(action: LoginClickEvent) {
            loginSuccessEvent.value = action
        }
    }

    val formRules = object : LoginFormRules {
        override fun loginEnabled(): LiveData<*> = loginEnabledField
        // Yields the message text for any non-empty input, and an empty string for null or empty
        // input.
        override fun emailErrorMessage(): LiveData<*> =
            emailField.map {
                if (it?.isNotEmpty() == true) "이메일 형식이 올바르지 않습니다." else ""
            }
        override fun loginSuccess(): LiveData<*> = loginSuccessEvent
        override fun loginGoMain(): LiveData<String> = loginGoMainField
        override fun loginButtonState(): LiveData<*> = loginButtonState
        override fun loginError(): LiveData<*> = loginErrorEvent
        override fun emailValid(): LiveData<*> =
            emailField.map { email ->
                Patterns.EMAIL_ADDRESS.matcher(email).matches()
            }

    }

    interface LoginClickListener {
        fun onClick(action: LoginClickEvent)
    }

    interface LoginFormRules {
        fun emailErrorMessage(): LiveData<*>
        fun loginEnabled(): LiveData<*>
        fun loginSuccess(): LiveData<*>
        fun loginButtonState(): LiveData<*>
        fun loginError(): LiveData<*>
        fun loginGoMain(): LiveData<String>
        fun emailValid(): LiveData<*>
    }

    val emailField = MutableLiveData<String>()
    val passwordField = MutableLiveData<String>()
    private val loginEnabledField = MutableLiveData<Any>()
    private val loginGoMainField = MutableLiveData<String>()
    private val loginSuccessEvent = SingleEventLiveData<LoginClickEvent>()
    private val loginErrorEvent = SingleEventLiveData<Any>()

    /**
     * This is false when the key is missing or holds false.
     */
    private val shouldGoMain: Boolean
        get() = savedStateHandle.get<Boolean>("isGoMain") == true

    // A valid e-mail address and a password of 6 to 20 characters
    private fun isLoginBtnVerity() = emailField.value.toString()
        .let {
            Patterns.EMAIL_ADDRESS.matcher(it).matches()
                    && (passwordField.value?.length in 6..20)
        }

    /**
     * Recomputed from both fields' current values whenever either field changes.
     */
    private val loginButtonState = MediatorLiveData<Boolean>().apply {
        mergeSources(emailField, passwordField) { isLoginBtnVerity() }
    }

    fun login() {
        // The same check guards the request, so calling login() with invalid input does nothing.
        if (isLoginBtnVerity()) {
            showLoading()
            viewModelScope.launch {
                val response = postEmailLoginUseCase.invoke(
                    EmailLoginEntity.Request(
                        emailField.value,
                        passwordField.value
                    )
                )

                if (response is UiState.Success) {
                    // The token is saved before the isDravaVan check, so it is kept even when
                    // loginError fires.
                    DdocDocToken.saveToken(response.data)
                    if (response.data.isDravaVan) {
                        loginGoMainField.value = response.data.getBearerToken()
                    } else {
                        loginErrorEvent.call()
                    }
                } else if (response is UiState.Error) {
                    showError(response.error)
                    response.error.printStackTrace()
                }

                // Reached after either branch, and also for any other UiState the use case
                // returns.
                hideLoading()
            }
        }
    }

    fun fetchUserAndAdPush() {
        // Dropping the cached token first means saveSettings stores the freshly fetched one.
        cloudMessageManager.clearCache()

        showLoading()

        val isAllowedAdPush = allowedADPushLocalPreferenceUseCase.checkAllowedADPush()

        // The user fetch starts only after the token subscription completes. An error in either
        // step skips to the error handler, and hideLoading runs after both outcomes.
        cloudMessageManager
            .saveSettings(isAllowedAdPush)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .andThen(getUserInfoUseCase.invoke(Unit))
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate { hideLoading() }
            .subscribe({ result ->
                val user = result.toUser()
                UserManager.saveUserInfo(user)
                // shouldGoMain is read from the saved state at this point.
                loginEnabledField.value = LoginSuccessDto(
                    shouldGoMain, user
                )
            }, {
                showError(it)
                it.printStackTrace()
            })
            .addTo(disposables)
    }

}
