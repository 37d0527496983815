/*
 * Runs the login screen's SNS login, KAKAO_TALK sign-up and identity-certification flows, and
 * turns use-case results into LiveData events or callbacks for the screen. The certification
 * checks run as coroutines in viewModelScope and answer through the lambdas passed in. SNS login,
 * sign-up and the user fetch run as RxJava chains on the io scheduler and deliver on the main
 * thread, each pairing showLoading with hideLoading in doAfterTerminate. A login or sign-up whose
 * result is not DravaVan emits a LoginOrSignIn holding the values that checkAllowedAdPushAndSignIn
 * takes, and that method then chooses the final navigation event.
 */
package login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import app.config.UserSession
import app.global.MessageViewModel
import app.prefs.UserDiStore
import app.settings.NotificationRepository

import com.valdevio.dallalia.domain.usecase.family.FetchFamilyUseCase
import com.valdevio.dallalia.domain.usecase.setting.AllowedADPushLocalPreferenceUseCase
import com.valdevio.dallalia.domain.usecase.signup.PostKakaoSignUpUseCase
import com.valdevio.dallalia.domain.usecase.signup.params.RegisterSNSUserEntityParams
import com.valdevio.dallalia.domain.usecase.signup.params.RegisterUserEntityParams
import com.valdevio.dallalia.domain.usecase.user.GetAccountIntegrationUsersUseCase
import com.valdevio.dallalia.domain.usecase.user.PostSnsLoginUseCase
import com.valdevio.dallalia.domain.usecase.user.PutUserNameCheckUseCase
import com.valdevio.dallalia.presentation.app.certification.entity.CertificationDTO
import com.valdevio.dallalia.presentation.app.login.entity.LoginSuccessDto
import com.valdevio.dallalia.presentation.app.login.entity.SnsSignInDto
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.enumeration.LoginType
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.login.SnsLoginEntity
import com.valdevio.dallalia.shared.model.user.CertificationEntity
import com.valdevio.dallalia.shared.model.user.DravaVanEntity
import com.valdevio.dallalia.shared.model.user.UserEntity

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlinx.coroutines.launch

import retrofit2.HttpException

import user.mapper.toUser

/**
 * Apart from the LiveData fields it keeps no screen state; savedStateHandle is read only for the
 * isGoMain flag.
 */
class LoginViewModel2(
    private val savedStateHandle: SavedStateHandle,
    private val cloudMessagingManager: NotificationRepository,
    private val postSnsLoginUseCase: PostSnsLoginUseCase,
    private val postKakaoSignUpUseCase: PostKakaoSignUpUseCase,
    private val getUserInfoUseCase: FetchFamilyUseCase,
    private val userDiUseCase: UserDiStore,
    private val allowedADPushLocalPreferenceUseCase: AllowedADPushLocalPreferenceUseCase,
    private val mainAccountIntegrationUsersUseCase: GetAccountIntegrationUsersUseCase,
    private val putUserNameCheckUseCase: PutUserNameCheckUseCase,
    private val userManager: UserSession,
) : MessageViewModel() {

    // --- LiveData (시그널 및 스트림) 정의 ---
    // 가입되지 않은 SNS 계정일 때 회원가입 화면 이동 이벤트
    private val goMainTrigger = MutableLiveData<Any>()
    /**
     * Set only by loginWithSns when the server answers HTTP 404, with an SnsSignInDto holding the
     * login type, the raw token and the current isGoMain.
     */
    val goMainEvent: LiveData<Any> = goMainTrigger

    // 로그인 성공 시 이동 이벤트
    private val signUpTrigger = MutableLiveData<Any>()
    /**
     * Set only by checkAllowedAdPushAndSignIn, on the login branch when the fetched user passed
     * nameCheck, with LoginSuccessDto(isGoMain, user).
     */
    val nameCheckEvent: LiveData<Any> = signUpTrigger

    // 휴면 계정 확인 시 이동 이벤트
    private val snsSignInTrigger = MutableLiveData<Any>()
    /**
     * Receives result.getBearerToken() whenever a login or Kakao sign-up result has isDravaVan
     * set.
     */
    val snsSignInEvent: LiveData<Any> = snsSignInTrigger

    // 로그인 여부에 따른 분기 처리 이벤트
    private val loginOrSignInTrigger = MutableLiveData<Any>()
    /**
     * Carries LoginOrSignIn(isLogin = true, di = null, snsToken = token) from loginWithSns, or
     * LoginOrSignIn(isLogin = false, di from the certification, snsToken left as "") from
     * signUpWithKakao.
     */
    val loginOrSignInEvent: LiveData<Any> = loginOrSignInTrigger

    // 일회성 이벤트용 SingleEventLiveData
    // 회원가입 처리 후 사용자 ID 전달
    private val signUpSuccessEvent = SingleEventLiveData<Any>()

    // 실명 확인이 필요할 때 SNS 토큰 전달
    private val certificationErrorEvent = SingleEventLiveData<Any>()

    // SNS 로그인 실패
    private val loginIdEvent = SingleEventLiveData<Any>()

    // 실명 확인 완료
    private val errorEvent4 = SingleEventLiveData<Any>()

    /**
     * Fires without a payload once the name check in launchCertificationSignUp succeeds.
     */
    val errorLiveData: LiveData<Any> get() = errorEvent4
    /**
     * Exposed with its mutable type; checkAllowedAdPushAndSignIn writes the new user's id through
     * this getter on the sign-up branch.
     */
    val loginIdLiveData: SingleEventLiveData<Any> get() = signUpSuccessEvent
    /**
     * Backed by loginIdEvent, which fires after showError when SNS login fails with anything other
     * than HTTP 404.
     */
    val signUpLiveData: LiveData<Any> get() = loginIdEvent
    /**
     * Receives the SNS token when the fetched user has not passed nameCheck.
     */
    val certificationErrorLiveData: LiveData<Any> get() = certificationErrorEvent


    /**
     * Read from saved state on every access; a missing key or a stored false both give false.
     */
    private val isGoMain: Boolean
        get() = savedStateHandle.get<Boolean>("isGoMain") == true

    // --- UI 이벤트 처리 함수 ---
    fun dispatchGoMain() {
        // Only forwards CancelMainAccountLink to the session; nothing in this class changes.
        userManager.handleInput(
            UserSession.SessionAction.CancelMainAccountLink
        )
    }

    // --- 본인인증 처리 함수 ---
    fun launchNonLoginCertification(
        name: String,
        phone: String,
        di: String,
        hmac: String,
        timeStamp: Double,
        onNavigateToMainAccountLink: () -> Unit,
        onLaunchSignUp: () -> Unit
    ) {
        // Looks up accounts linked to the certified identity; an empty list means no account
        // exists yet, so sign-up is launched, and a non-empty list leads to main-account linking.
        viewModelScope.launch {
            val result = mainAccountIntegrationUsersUseCase.invoke(
                DravaVanEntity.NonLoginCertificationQuery(
                    name = name,
                    phone = phone,
                    di = di,
                    hmac = hmac,
                    timestamp = timeStamp
                )
            )

            if (result is UiState.Success) {
                if (result.data.isEmpty()) {
                    onLaunchSignUp()
                } else {
                    onNavigateToMainAccountLink()
                }
            }

            // Any UiState other than Success or Error produces no callback and no error.
            if (result is UiState.Error) {
                showError(result.error)
            }
        }
    }

    fun launchCertificationSignUp(
        userDi: String,
        name: String,
        phone: String,
        hmac: String,
        timeStamp: String,
        birthDate: String,
        ci: String,
        nationalCode: Int,
        gender: String,
        onNavigateToMainAccountLink: () -> Unit
    ) {
        viewModelScope.launch {
            val result = mainAccountIntegrationUsersUseCase.invoke(
                DravaVanEntity.NonLoginCertificationQuery(
                    name = name,
                    phone = phone,
                    di = userDi,
                    hmac = hmac,
                    timestamp = timeStamp.toDouble()
                )
            )

            if (result is UiState.Success) {
                // An existing linked account takes priority, so the name check runs only when the
                // lookup returns an empty list.
                if (!result.data.isEmpty()) {
                    onNavigateToMainAccountLink()
                } else {
                    // nationalCode is sent as its decimal text, so 82 becomes "82".
                    val nameCheck = putUserNameCheckUseCase.invoke(
                        CertificationEntity.Request(
                            name = name,
                            phone = phone,
                            birthDate = birthDate,
                            gender = gender,
                            ci = ci,
                            di = userDi,
                            nationalInfo = nationalCode.toString(),
                            hmac = hmac,
                            timestamp = timeStamp
                        )
                    )

                    if (nameCheck is UiState.Success) {
                        // When the name check succeeds, this is the only result, delivered through
                        // errorLiveData.
                        errorEvent4.call()
                    }

                    if (nameCheck is UiState.Error) {
                        showError(nameCheck.error)
                    }
                }
            }

            if (result is UiState.Error) {
                showError(result.error)
            }
        }
    }

    // --- 로그인/회원가입 처리 함수 ---
    fun signUpWithKakao(certificationDTO: CertificationDTO) {
        // hideLoading sits in doAfterTerminate, so it runs after either success or error.
        showLoading()

        // The certification token is sent with a "Bearer " prefix, while loginWithSns sends its
        // token unprefixed.
        postKakaoSignUpUseCase.execute(
            RegisterSNSUserEntityParams.Response(
                type = LoginType.KAKAO_TALK.provider,
                snsToken = "Bearer ${certificationDTO.snsToken}",
                registerUserEntity = RegisterUserEntityParams.Response(
                    email = certificationDTO.email,
                    name = certificationDTO.name,
                    birthDate = certificationDTO.birthDate,
                    phone = certificationDTO.phoneNum,
                    gender = certificationDTO.genderNumber,
                    nationalInfo = certificationDTO.nationalInfo,
                    ci = certificationDTO.ci,
                    di = certificationDTO.di
                )
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate { hideLoading() }
            .subscribe({ result ->
                DdocDocToken.saveToken(result)

                // The token is saved before branching, so both branches run with it already
                // stored.
                if (result.isDravaVan) {
                    snsSignInTrigger.value = result.getBearerToken()
                } else {
                    loginOrSignInTrigger.value = LoginOrSignIn(
                        isLogin = false,
                        di = certificationDTO.di
                    )
                }
            }, { certificationError ->
                showError(certificationError)
                // A failure only reports the error and emits no navigation event.
                certificationError.printStackTrace()
            }).addTo(disposables)

    }

    fun loginWithSns(token: String) {
        showLoading()
        // The provider is fixed to KAKAO_TALK for both the request path and the 404 event.
        val loginType = LoginType.KAKAO_TALK

        // The raw SNS token goes in the body as access_token, and the same token is kept in the
        // emitted LoginOrSignIn.
        val disposable = postSnsLoginUseCase.execute(
            SnsLoginEntity.Request(
                path = SnsLoginEntity.Request.Path(snsType = loginType.provider),
                body = SnsLoginEntity.Request.Body(access_token = token)
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate { hideLoading() }
            .subscribe({ result ->
                DdocDocToken.saveToken(result)

                if (result.isDravaVan) {
                    snsSignInTrigger.value = result.getBearerToken()
                } else {
                    loginOrSignInTrigger.value = LoginOrSignIn(
                        isLogin = true,
                        snsToken = token,
                        di = null
                    )
                }
            }, { err ->
                if (err is HttpException && err.response()?.code() == 404) {
                    // A 404 is read as an unregistered SNS account, so the screen gets what it
                    // needs to start sign-up instead of an error.
                    goMainTrigger.value = SnsSignInDto(
                        loginType = loginType,
                        snsToken = token,
                        isGoMain
                    )
                } else {
                    // Other failures show the error first and then fire signUpLiveData.
                    showError(err)
                    loginIdEvent.call()
                }
                // The stack trace is printed on both the 404 and the other failure branches.
                err.printStackTrace()
            })
        // Registered through addDisposable, while signUpWithKakao uses addTo(disposables); either
        // way the subscription is tracked.
        addDisposable(disposable)
    }

    fun checkAllowedAdPushAndSignIn(
        checkLoginOrSignIn: LoginOrSignIn,
        snsToken: String
    ) {
        // The cache is cleared before the new push settings are saved.
        cloudMessagingManager.clearCache()
        showLoading()

        // checkAllowedADPush() runs at once on the calling thread while the chain is built;
        // andThen starts the user fetch only after saveSettings completes, and a failed save skips
        // the fetch and goes to the error handler.
        val disposable = cloudMessagingManager.saveSettings(allowedADPushLocalPreferenceUseCase.checkAllowedADPush())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .andThen(getUserInfoUseCase.invoke(Unit))
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate { hideLoading() }
            .subscribe({ result: UserEntity.Response ->
                val user = result.toUser()

                // Only a user who passed nameCheck is stored in UserManager; otherwise no user
                // info is saved here.
                if (result.nameCheck) {
                    UserManager.saveUserInfo(user)
                    if (checkLoginOrSignIn.isLogin) {
                        signUpTrigger.value = LoginSuccessDto(isGoMain, user)
                    } else {
                        val di = checkLoginOrSignIn.di
                        // The DI is stored under user.id only when the sign-up path supplied a
                        // non-empty value.
                        if (!di.isNullOrEmpty()) {
                            userDiUseCase.putUserDi(user.id, di) // 저장
                        }
                        // On sign-up, the new account's id from the response is emitted instead of
                        // the LoginSuccessDto.
                        loginIdLiveData.value = result.id
                    }
                } else {
                    // On either branch the token emitted is the snsToken argument, not the one
                    // inside checkLoginOrSignIn.
                    certificationErrorEvent.value = snsToken // 회원가입이 필요할 때, 회원가입 절차 진행
                }
            }, { err ->
                showError(err)
                err.printStackTrace()
            })
        addDisposable(disposable)
    }

    /**
     * isLogin picks the branch in checkAllowedAdPushAndSignIn; di is read only on the sign-up
     * branch, and snsToken defaults to "" when sign-up builds it.
     */
    data class LoginOrSignIn(
        val isLogin: Boolean,
        val di: String?,
        val snsToken: String = "",
    )
}
