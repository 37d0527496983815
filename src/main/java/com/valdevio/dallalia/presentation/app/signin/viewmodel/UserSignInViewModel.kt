/*
 * Drives a sign-up form: it validates email and password input through LiveData chains, takes
 * certification results, and registers either a local account or one from a social provider before
 * loading and storing the user. Views write into userEmail, password and passwordConfirm. The init
 * block wires MediatorLiveData sources so that email validity, password validity and password
 * match each recompute and feed signUpEnabledLive. Commands arrive through listener, and
 * observable state and one-shot events leave through outputs. onCertificationSuccess has to run
 * before submitting, since the register calls read name, birth date, phone, ci and di from the
 * stored certification.
 */
package com.valdevio.dallalia.presentation.app.signin.viewmodel

import analytics.AnalyticsLogger
import analytics.AttributionLogger
import android.annotation.SuppressLint
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.valdevio.dallalia.domain.entity.user.params.LocalAccountQueryParams
import com.valdevio.dallalia.domain.usecase.signup.PostLocalUserSignUpUseCase
import com.valdevio.dallalia.domain.usecase.signup.params.RegisterUserEntityParams
import com.valdevio.dallalia.domain.usecase.user.PutAccountLocalLinkUseCase
import com.valdevio.dallalia.presentation.app.certification.entity.CertificationDTO
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.common.local.db.realm.disk.AllowedADPushRealmManager
import com.valdevio.dallalia.presentation.common.local.db.realm.disk.SaveUserDi
import com.valdevio.dallalia.presentation.common.network.Retro
import com.valdevio.dallalia.presentation.common.network.requestbody.PolicyBody
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.enumeration.LoginType
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.EmailExistRequestModel
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.model.RegisterUser
import com.valdevio.dallalia.presentation.model.User
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import core.AppConfigHolder
import core.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import messaging.CloudMessagingManager
import rx.applyCompletableSchedulers
import rx.applySingleSchedulers

/**
 * Holds all form state for one sign-up screen; each of the five Rx subscriptions here is added to
 * disposables.
 */
class UserSignInViewModel(
    private val postLocalUserSignUpUseCase: PostLocalUserSignUpUseCase,
    private val putLocalAccountLinkUseCase: PutAccountLocalLinkUseCase
) :
    BaseViewModel() {

    /**
     * Starts as LOCAL and is replaced by the certification's login type in onCertificationSuccess.
     * A null there takes the social branch in submitSignUp, since only LOCAL takes the local one.
     */
    private var loginType: LoginType? = LoginType.LOCAL
    val userEmail = MutableLiveData<String>()
    val password = MutableLiveData<String>()
    /**
     * Filled only by onCertificationSuccess; registerLocalUser, registerSnsUser, onUserInfoLoaded
     * and onAuthTokenReceived read it, and onUserInfoLoaded throws if its di is missing.
     */
    private val certification = MutableLiveData<CertificationDTO>()
    /**
     * Must be non-empty for local sign-up in submitSignUp, and is sent with the social
     * registration, falling back to an empty list.
     */
    private val policies = MutableLiveData<List<PolicyBody>>()

    private val emailError = MutableLiveData<String>()

    /**
     * Written from two paths: the format check fed by every userEmail change, and validateEmail's
     * result. Whichever runs last wins.
     */
    private val emailValidMutable = MediatorLiveData<Boolean>()
    val emailValidLive: LiveData<Boolean> = emailValidMutable

    /**
     * True only when email is valid, password is valid and the passwords match. It is recomputed
     * from whichever of the three changed, reading the current values of the other two.
     */
    private val signUpEnabledMutable = MediatorLiveData<Boolean>()
    val signUpEnabledLive: LiveData<Boolean> = signUpEnabledMutable

    private val isLocalMutable = MutableLiveData<Boolean>()
    val isLocalLive: LiveData<Boolean> = isLocalMutable

    private val passwordValidMutable = MediatorLiveData<Boolean>()
    val passwordValidLive: LiveData<Boolean> = passwordValidMutable

    /**
     * passwordConfirm keeps the instance assigned here at construction, and the mediators in init
     * observe that instance. The two names therefore share one LiveData unless
     * passwordConfirmInput is reassigned.
     */
    @JvmField
    var passwordConfirmInput = MutableLiveData<String>()
    val passwordConfirm: MutableLiveData<String> = passwordConfirmInput

    /**
     * Maps any non-empty password to the rule text and anything else to an empty string.
     * passwordConfirmLive likewise maps any non-empty confirmation to the mismatch text, without
     * comparing it to the password.
     */
    val passwordRuleLive: LiveData<String> = Transformations.map(password, ::getPasswordRuleMessage)
    val passwordConfirmLive: LiveData<String> = Transformations.map(passwordConfirm, ::getPasswordConfirmMessage)

    /**
     * Set from both password fields through the init sources, and forced true for social sign-up
     * by onCertificationSuccess.
     */
    private val passwordMatch = MediatorLiveData<Boolean>()

    /**
     * One-shot signal, emitted through listener and observed through outputs.
     */
    private val linkAccountEvent = SingleEventLiveData<Unit>()

    private val loading = MutableLiveData<Boolean>()
    val loadingLive: LiveData<Boolean> get() = loading
    private val user = MutableLiveData<User>()
    private val navigateEvent = SingleEventLiveData<Unit>()
    private val signInErrorEvent = SingleEventLiveData<Unit>()

    val isEmailEmpty: LiveData<Boolean> = Transformations.map(userEmail, ::isEmailInputEmpty)

    /**
     * Entry points the view calls; its setters and emit methods write this view model's private
     * LiveData.
     */
    val listener = object : UserSignInListener {
        override fun emitSignInError() {
            signInErrorEvent.call()
        }

        override fun emitLinkAccount() {
            linkAccountEvent.call()
        }

        override fun emitNavigate() {
            navigateEvent.call()
        }

        override fun onSubmit(isLinkAccount: Boolean) {
            if (isLinkAccount) {
                clearErrors()
                // Link flow: the request takes the typed email, password and confirmation, sending
                // null fields as empty strings. The analytics event is logged on completion,
                // before reloadData runs in subscribe, and loading is hidden once the call ends
                // either way.
                val pObserv = putLocalAccountLinkUseCase(LocalAccountQueryParams.Request(
                    userEmail.value ?: "",
                    password.value ?: "",
                    passwordConfirm.value ?: ""
                )).applyCompletableSchedulers()
                    .doAfterTerminate { hideLoading() }
                    .doOnComplete {
                        AnalyticsLogger.logEvent("link_account", listOf(
                            FirebaseEventParams(FirebaseEventProperty.USER_ID_TYPE, "이메일"),
                            FirebaseEventParams(FirebaseEventProperty.SCREEN_NAME, "회원가입")
                        ))
                    }
                    .subscribe({ reloadData() }, ::showErrorToast)
                pObserv.addTo(disposables)
            }
            else {
                submitSignUp()
            }
        }

        override fun setPasswordMatch(match: Boolean) {
            passwordMatch.value = match
        }

        override fun onCertificationSuccess(certificationDTO: CertificationDTO, policies: List<PolicyBody>) {
            setCertification(certificationDTO)
            setPolicies(policies)
            // Login type and email come from the stored certification. A certification without a
            // login type leaves loginType null and isLocalLive false.
            this@UserSignInViewModel.loginType = certification.value?.loginType
            userEmail.value = certification.value?.email
            this@UserSignInViewModel.isLocalMutable.value = loginType == LoginType.LOCAL

            // Social sign-ups have no password to check, so validity and match are forced true
            // here, and signUpEnabled then waits on the email alone. Later edits to the password
            // fields recompute both through the init sources.
            if (loginType != LoginType.LOCAL) {
                passwordValidMutable.value = true

                setPasswordMatch(true)
            }
        }

        override fun onUserLoaded(data: User) {
            user.value = data
        }

        override fun validateEmail() {
            // toString turns a null email into the text null, which fails the pattern.
            val validEmail = Patterns.EMAIL_ADDRESS.matcher(userEmail.value.toString()).matches()

            // Local sign-up also asks the server whether the email is registered, and an existing
            // email is invalid even when its format matches. If the request fails, the email is
            // marked invalid, with the format message shown only when something was typed.
            if (loginType == LoginType.LOCAL) {
                val pObserv = Retro.instance.loginService.getIsExistEmail(EmailExistRequestModel(userEmail.value ?: "")).subscribeOn(
                    Schedulers.io()
                ).observeOn(AndroidSchedulers.mainThread()).subscribe({
                    if (it.existEmail) {
                        setEmailErrorMessage("이미 가입된 이메일입니다.")
                        this@UserSignInViewModel.emailValidMutable.value = false
                    }
                    else {
                        setEmailErrorMessage(if (validEmail) "" else "이메일 형식이 올바르지 않습니다.")
                        this@UserSignInViewModel.emailValidMutable.value = validEmail
                    }
                }, {
                    setEmailErrorMessage(if (userEmail.value.isNullOrEmpty()) "" else "이메일 형식이 올바르지 않습니다.")
                    this@UserSignInViewModel.emailValidMutable.value = false
                })
                pObserv.addTo(disposables)
            }
            else {
                // postValue applies the result asynchronously. The error text is cleared when the
                // format passes.
                val validCondition = validEmail && !userEmail.value.isNullOrEmpty()
                // An empty or null email is invalid here and gets an empty error text, so no
                // message shows before typing.
                emailValidMutable.postValue(validCondition)
                if (!validEmail) {
                    emailError.postValue(if (userEmail.value.isNullOrEmpty()) "" else "이메일 형식이 올바르지 않습니다.")
                }
                else {
                    emailError.postValue("")
                }
            }
        }

        fun setCertification(data: CertificationDTO) {
            this@UserSignInViewModel.certification.value = data
        }
        fun setPolicies(data: List<PolicyBody>) {
            this@UserSignInViewModel.policies.value = data
        }
        fun setEmailErrorMessage(msg: String) {
            this@UserSignInViewModel.emailError.value = msg
        }
    }

    val outputs = object : UserSignInOutputs {
        override fun signInErrorEvents(): LiveData<Unit> = signInErrorEvent

        override fun linkAccountEvents(): LiveData<Unit> = linkAccountEvent

        override fun navigateEvents(): LiveData<Unit> = navigateEvent

        override fun certificationLive(): LiveData<CertificationDTO> = certification

        override fun userLive(): LiveData<User> = user

        override fun emailErrorLive(): LiveData<String> = emailError

        override fun passwordMatchLive(): LiveData<Boolean> = passwordMatch
    }

    /**
     * A match needs a non-empty confirmation equal to the new password. For example, password
     * abc123 with confirmation abc123 gives true, and an empty confirmation gives false. Both
     * directions write through listener.setPasswordMatch.
     */
    private fun updateMatchFromPassword(pwd: String?) {
        val match = !passwordConfirm.value.isNullOrEmpty() && pwd == passwordConfirm.value
        listener.setPasswordMatch(match)
    }

    private fun updateMatchFromConfirm(confirm: String?) {
        val match = !confirm.isNullOrEmpty() && confirm == password.value
        listener.setPasswordMatch(match)
    }

    /**
     * Each of these three updaters gets only its own source's value from the mediator, so it reads
     * the other two conditions from their LiveData.
     */
    private fun updateSignUpEnabledFromEmail(emailValid: Boolean?) {
        signUpEnabledMutable.value =
            emailValid == true && passwordValidLive.value == true && outputs.passwordMatchLive().value == true
    }

    private fun updateSignUpEnabledFromPassword(passValid: Boolean?) {
        signUpEnabledMutable.value =
            emailValidLive.value == true && passValid == true && outputs.passwordMatchLive().value == true
    }

    /**
     * Its argument is the password-match value, the third source registered in init.
     */
    private fun updateSignUpEnabledFromPolicies(match: Boolean?) {
        signUpEnabledMutable.value =
            emailValidLive.value == true && passwordValidLive.value == true && match == true
    }

    private fun updateEmailValid(email: String?) {
        // Checks format only; validateEmail adds the server lookup for local sign-up.
        emailValidMutable.value = Patterns.EMAIL_ADDRESS.matcher(email.orEmpty()).matches()
    }

    /**
     * Requires a length of 6 to 20 plus validatePasswordFormat. For example, abc123 passes, abc12
     * is too short, and abcdef lacks a digit.
     */
    private fun updatePasswordValid(pwd: String?) {
        val len = pwd?.length
        val valid = len != null && len in 6..20 && validatePasswordFormat(pwd ?: "")
        passwordValidMutable.value = valid
    }

    /**
     * Mediator sources only deliver while the mediator has an active observer. Since
     * signUpEnabledMutable observes the three validity mediators, observing it alone keeps the
     * whole chain updating.
     */
    init {
        emailValidMutable.addSource(userEmail, ::updateEmailValid)
        passwordValidMutable.addSource(password, ::updatePasswordValid)
        passwordMatch.addSource(password, ::updateMatchFromPassword)
        passwordMatch.addSource(passwordConfirm, ::updateMatchFromConfirm)
        signUpEnabledMutable.addSource(emailValidLive, ::updateSignUpEnabledFromEmail)
        signUpEnabledMutable.addSource(passwordValidLive, ::updateSignUpEnabledFromPassword)
        signUpEnabledMutable.addSource(outputs.passwordMatchLive(), ::updateSignUpEnabledFromPolicies)
    }

    /**
     * Each hide-loading callback runs through doAfterTerminate, so loading is cleared after
     * success and error alike.
     */
    private fun hideLoadingAfterRegister() { loading.value = false }

    private fun onLocalRegisterSuccess(response: DdocdocAuthToken.Response) {
        onAuthTokenReceived(response)
    }

    private fun onLocalRegisterError(e: Throwable) {
        loading.value = false
        showErrorToast(e)
    }

    private fun hideLoadingAfterSns() { loading.value = false }

    private fun onSnsRegisterSuccess(response: DdocdocAuthToken.Response) {
        onAuthTokenReceived(response)
    }

    private fun onSnsRegisterError(e: Throwable) {
        showErrorToast(e)
    }

    private fun hideLoadingAfterPush() { loading.value = false }

    /**
     * Stores the user and refreshes app config, then saves the certification's di under the user
     * id. A null di throws before the user is published through listener.onUserLoaded.
     */
    private fun onUserInfoLoaded(data: User) {
        UserManager.saveUserInfo(data)
        AppConfigHolder.refresh()
        SaveUserDi(data.id).save(certification.value?.di?: throw IllegalArgumentException("user di is null!"))
        listener.onUserLoaded(data)
    }

    private fun onAllowedPushError(e: Throwable) { showErrorToast(e) }

    /**
     * Regex.matches must cover the whole string, hence the leading and trailing .*; the Hangul
     * range covers jamo and syllables. For example, abc123 passes, 123456 fails for lacking a
     * letter, and abc12가 fails for the Hangul.
     */
    fun validatePasswordFormat(password: String): Boolean {
        // 영문과 숫자를 모두 포함하고 한글은 포함하지 않는지 확인하는 Regex
        val includeEng = Regex(".*[a-zA-Z]+.*").matches(password)
        val includeNum = Regex(".*[0-9].*").matches(password)
        val includeKor = Regex(".*[ㄱ-ㅎㅏ-ㅣ가-힣]+.*").matches(password)

        return includeEng && includeNum && !includeKor
    }

    fun isEmailInputEmpty(email: String?): Boolean {
        return email.isNullOrEmpty()
    }

    fun getPasswordRuleMessage(pwd: String?): String {
        return if (pwd.isNullOrEmpty()) "" else "비밀번호 (영문,숫자조합 6~20자)"
    }

    fun getPasswordConfirmMessage(confirm: String?): String {
        return if (confirm.isNullOrEmpty()) "" else "비밀번호가 맞지 않습니다."
    }

    /**
     * Builds the local request from the typed credentials and the certification. Gender becomes M
     * only when genderNumber is 1, so any other value, or null, yields F. On success the flow goes
     * on to onAuthTokenReceived.
     */
    fun registerLocalUser() {
        val requestParams = RegisterUserEntityParams.Response(
            userEmail.value,
            password.value,
            certification.value?.name,
            certification.value?.birthDate,
            certification.value?.phoneNum,
            if (certification.value?.genderNumber == "1") "M" else "F",
            certification.value?.nationalInfo,
            null,
            null,
            certification.value?.ci,
            certification.value?.di
        )

        val pObserv = postLocalUserSignUpUseCase(requestParams).applySingleSchedulers()
            .doAfterTerminate(::hideLoadingAfterRegister)
            .subscribe(::onLocalRegisterSuccess, ::onLocalRegisterError)
        pObserv.addTo(disposables)
    }

    @SuppressLint("CheckResult")
    fun registerSnsUser() {
        val loginService = Retro.instance.loginService
        // The provider name falls back to an empty string, and the social token is sent as a
        // Bearer header; this request also carries the policies.
        loginService.registerSNSUser(
            certification.value?.loginType?.provider?: "",
            "Bearer ${certification.value?.snsToken}",
            RegisterUser(
                userEmail.value,
                password.value,
                certification.value?.name,
                certification.value?.birthDate,
                certification.value?.phoneNum,
                if (certification.value?.genderNumber == "1") "M" else "F",
                certification.value?.nationalInfo,
                null,
                policies.value ?: emptyList(),
                null,
                certification.value?.ci,
                certification.value?.di
            )
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doAfterTerminate(::hideLoadingAfterSns)
         .subscribe(::onSnsRegisterSuccess, ::onSnsRegisterError).addTo(disposables)
    }

    /**
     * Loading is turned on first. A local sign-up with no policies emits the sign-in error and
     * turns loading back off without any request. Any login type other than LOCAL, including null,
     * goes to registerSnsUser.
     */
    fun submitSignUp() {
        loading.value = true
        if (loginType == LoginType.LOCAL) {
            if (policies.value.orEmpty().isEmpty()) {
                loading.value = false
                listener.emitSignInError()
            } else registerLocalUser()
        } else {
            registerSnsUser()
        }
    }

    @SuppressLint("CheckResult")
    fun checkAllowedPushAndLoadUser() {
        loading.value = true
        CloudMessagingManager.refreshToken()
        val pObserv = CloudMessagingManager.applyAllowedPush(AllowedADPushRealmManager().checkAllowedADPush())
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .andThen(UserManager.getUserInfo())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate(::hideLoadingAfterPush)
            .subscribe(::onUserInfoLoaded, ::onAllowedPushError)
        pObserv.addTo(disposables)
    }

    /**
     * Shared success path for both register calls. It logs sign-up analytics when a login type is
     * known, tracks the attribution event, and saves the token before checkAllowedPushAndLoadUser
     * starts its calls.
     */
    fun onAuthTokenReceived(response: DdocdocAuthToken.Response) {
        certification.value?.loginType?.let { AnalyticsLogger.logSignUp(it) }
        AttributionLogger.trackEvent("q5bqaz")

        DdocDocToken.saveToken(response)
        checkAllowedPushAndLoadUser()
    }

    /**
     * Commands and setters the view calls, implemented by listener.
     */
    interface UserSignInListener {
        fun emitSignInError()
        fun emitLinkAccount()
        fun emitNavigate()
        fun onSubmit(isLinkAccount: Boolean)
        fun setPasswordMatch(match: Boolean)
        fun onCertificationSuccess(certificationDTO: CertificationDTO, policies: List<PolicyBody>)
        fun onUserLoaded(data: User)
        fun validateEmail()
    }

    /**
     * Read-only LiveData and events the view observes, implemented by outputs.
     */
    interface UserSignInOutputs {
        fun signInErrorEvents(): LiveData<Unit>
        fun linkAccountEvents(): LiveData<Unit>
        fun navigateEvents(): LiveData<Unit>
        fun certificationLive(): LiveData<CertificationDTO>
        fun userLive(): LiveData<User>
        fun emailErrorLive(): LiveData<String>
        fun passwordMatchLive(): LiveData<Boolean>
    }
}
