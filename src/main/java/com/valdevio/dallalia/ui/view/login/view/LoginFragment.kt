/*
 * Runs the login-method screen: a Kakao button, an email-login button and two skip actions, with
 * analytics logged on each tap. A Kakao tap starts the helper's login, which calls back into
 * onLoginSuccess, and the token goes to the shared view model. The view model's LiveData events
 * then drive the rest of the flow: opening a URL, finishing on success, starting sign-up or
 * main-account-link certification, or opening the QR-create or main screen. Results of the two
 * certification activities come back through their launchers and are handed to the view model
 * along with callbacks that lead to the next screen.
 */
package com.valdevio.dallalia.ui.view.login.view

import analytics.Analytics
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import com.valdevio.dallalia.feature.user.navigation.payload.CertificationPayload
import com.valdevio.dallalia.feature.user.navigation.payload.QRCreatePayload
import com.valdevio.dallalia.presentation.app.certification.entity.CertificationDTO
import com.valdevio.dallalia.presentation.app.certification.entity.SignInAddress
import com.valdevio.dallalia.presentation.app.login.entity.LoginSuccessDto
import com.valdevio.dallalia.presentation.app.login.entity.SnsSignInDto
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.enumeration.LoginType
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.shared.model.user.CertificationEntity
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding3.ScreenBinding
import app.core.EventHub
import dagger.Lazy
import javax.inject.Inject
import app.login.kakao.KakaoLoginManager2
import login.LoginListener
import login.LoginViewModel2
import app.user.model.CertificationResultPayload
import com.valdevio.dallalia.feature.user.navigation.UserNavigation
import app.navigation2.Navigator
import app.global.AppGlobals as BasePreference
import app.di.StringResources
import app.analytics2.EventTracker
import app.analytics2.EventTracker.EventName
import app.analytics2.EventTracker.EventParam

/**
 * The base class, screen binding and view model type come in through the Hilt-generated
 * superclass; LoginListener lets the Kakao helper report a finished login back to this fragment.
 */
@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment<ScreenBinding, LoginViewModel2>(), LoginListener {
    /**
     * Every analytics call goes through get(), so the tracker is created only when the first event
     * is logged.
     */
    @Inject lateinit var dfineryManager: Lazy<EventTracker>
    @Inject lateinit var userNavigation: UserNavigation

    /**
     * Built lazily on first use, which is onCreate, so hostContext is read only after the fragment
     * is attached; the same helper outlives view recreation.
     */
    private val loginHelper by lazy { createLoginHelper() }
    /**
     * Both launchers are registered while the fragment is being constructed, because
     * registerForActivityResult must run before the fragment is created.
     */
    private val signUpLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleCertificationResult(it) }
    private val mainAccountLinkLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleMainAccountLinkResult(it) }

    /**
     * Scoped to the host activity, so the same view model instance and its pending events are
     * shared with the activity and survive this fragment being recreated.
     */
    override val viewModel: LoginViewModel2 by activityViewModels()
    /**
     * A missing "isOnBoarding" key reads as false, but a fragment created with no arguments at all
     * throws in requireArguments.
     */
    val isOnBoarding: Boolean by lazy { readOnBoardingArgument() }

    // region: Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The helper reports a finished Kakao login only to a registered listener, so this must be
        // set before any button can call login().
        loginHelper.loginListener = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is stored before delegating, so the base implementation runs with it already
        // set.
        setBinding(ScreenBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // Pending Kakao requests are released with the view; the helper itself stays for a later
        // view.
        loginHelper.disposeRequests()
        super.onDestroyView()
    }

    override fun onResume() {
        // onResume runs after onViewCreated, so in onboarding mode the title set by setupToolbar
        // is cleared again on every resume.
        if(isOnBoarding) { setToolbarTitle(null) }
        super.onResume()
    }
    // endregion

    // region: UI & Navigation
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        binding { bindLoginButtons(binding) }
        observeViewModel()
    }

    fun binding(body: (ScreenBinding) -> Unit) {
        body(binding)
    }

    private fun setupToolbar() {
        // Both modes use the same title; only the non-onboarding mode adds the back arrow.
        if(isOnBoarding) { setToolbarTitle(getString(StringResources.login_title)) }
        else { setToolbarTitle(getString(StringResources.login_title)); setArrowButton() }
    }

    private fun bindLoginButtons(binding: ScreenBinding) {
        // Read from the host activity's intent, not the fragment arguments, and defaults to false;
        // it is only passed on to the email login screen.
        val goMain = requireActivity().intent.getBooleanExtra("isGoMain", false)

        // Exactly one of the two skip controls is shown: messageText in onboarding mode, iconFirst
        // otherwise.
        binding.messageText.isVisible = isOnBoarding
        binding.iconFirst.isVisible = !isOnBoarding

        binding.messageText.setOnClickListener { onLoginSkipClicked(it) }
        binding.iconFirst.setOnClickListener { onFullPageSkipClicked(it) }
        binding.actionButton.setOnClickListener { onKakaoLoginClicked(it) }
        binding.titleText.setOnClickListener { onEmailLoginClicked(goMain, it) }
    }

    private fun onKakaoLoginClicked(v: View) {
        logLoginStart("kakao")

        if(isOnBoarding) { logClickEvent("CTA","카카오로 시작하기") }

        // The result comes back asynchronously through onLoginSuccess.
        loginHelper.login()
    }

    private fun onEmailLoginClicked(goMain: Boolean, v: View) {
        logLoginStart("email")

        if(isOnBoarding) { logClickEvent("CTA","이메일 로그인") }

        Navigator.openLogin(hostContext, goMain)
    }

    private fun onLoginSkipClicked(v: View) {
        // Skipping from the onboarding control opens the main screen before finishing, while the
        // full-page skip below only finishes.
        dfineryManager.get().logEvent(EventName.LOGIN_SKIP.eventName, mapOf(EventParam.LOGIN_PAGE.key to "첫화면"))
        logClickEvent("header","둘러보기")
        Navigator.openMain(hostContext)
        finish()
    }

    private fun onFullPageSkipClicked(v: View) {
        dfineryManager.get().logEvent(EventName.LOGIN_SKIP.eventName, mapOf(EventParam.LOGIN_PAGE.key to "풀페이지"))
        finish()
    }

    override fun onLoginSuccess(loginType: LoginType, token: String) {
        // Starts the chain of view model events observed in observeViewModel.
        viewModel.loginWithSns(token)
    }

    override fun onPermissionCheck() {
        if(BasePreference.locale == "본인인증") return
        super.onPermissionCheck()
    }
    // endregion

    // region: ViewModel Observers
    @Suppress("UNCHECKED_CAST")
    private fun observeViewModel() {
        (viewModel.snsSignInEvent as LiveData<String?>).observe(viewLifecycleOwner, ::handleLoginUrl)
        (viewModel.nameCheckEvent as LiveData<LoginSuccessDto?>).observe(viewLifecycleOwner, ::handleLoginSuccess)
        (viewModel.goMainEvent as LiveData<SnsSignInDto?>).observe(viewLifecycleOwner, ::handleSnsSignIn)
        (viewModel.loginOrSignInEvent as LiveData<LoginViewModel2.LoginOrSignIn>).observe(viewLifecycleOwner, ::handleSignUpComplete)
        (viewModel.certificationErrorLiveData as LiveData<String?>).observe(viewLifecycleOwner, ::handleMainAccountLinkRequest)
        (viewModel.loginIdLiveData as LiveData<String?>).observe(viewLifecycleOwner, ::handleQrCreate)
        (viewModel.errorLiveData as LiveData<Unit>).observe(viewLifecycleOwner, ::handleNavigationResult)
    }

    private fun handleLoginUrl(url: String?) {
        // A null or empty value is treated as no event.
        if(url.isNullOrEmpty()) return

        viewModel.hideLoading()
        startActivity(userNavigation.createDravaVanIntent(false, url))
    }

    private fun handleLoginSuccess(loginDto: LoginSuccessDto?) {
        // A null value or a user whose active flag is false is ignored. Otherwise isGoMain chooses
        // between opening the main screen and finishing with an OK result.
        if(loginDto == null || !loginDto.loginUser.active) return

        if(loginDto.isGoMain) {
            viewModel.hideLoading()
            Navigator.openMain(hostContext)
        } else {
            finishWithSuccess()
        }
    }

    private fun handleSnsSignIn(snsSignInDto: SnsSignInDto?) {
        if(snsSignInDto == null) return

        viewModel.hideLoading()
        dfineryManager.get().logEvent(EventName.SIGNUP.eventName, mapOf(EventParam.LOGIN_CHANNEL.key to "kakao"))
        // The certification result returns to handleCertificationResult.
        signUpLauncher.launch(userNavigation.createCertificationIntent(CertificationPayload.SignUp))
    }

    private fun handleSignUpComplete(loginOrSignIn: LoginViewModel2.LoginOrSignIn) {
        // The sign-up-complete event is logged only when isLogin is false, but the view model call
        // below runs in both cases.
        if(!loginOrSignIn.isLogin) dfineryManager.get().logEvent(EventName.SIGNUP_COMPLETE.eventName, mapOf(EventParam.LOGIN_CHANNEL.key to "kakao"))
        viewModel.checkAllowedAdPushAndSignIn(loginOrSignIn, loginOrSignIn.snsToken)
    }

    private fun handleMainAccountLinkRequest(value: String?) {
        if(value == null) return
        // The result returns to handleMainAccountLinkResult.
        mainAccountLinkLauncher.launch(userNavigation.createCertificationIntent(CertificationPayload.MainAccountLink))
    }

    private fun handleQrCreate(value: String?) {
        if(value == null) return

        EventHub.post(EventHub.Event.LoggedResult(isLogin = true))
        // finishWithSuccess below also posts LoggedResult and sets an OK result before finishing.
        startActivity(userNavigation.createQRCreateIntent(value, QRCreatePayload.OnBoarding))
        finishWithSuccess()
    }

    private fun handleNavigationResult(unit: Unit) {
        Navigator.openMain(requireContext())
    }
    // endregion

    // region: Certification Result Handlers
    private fun handleCertificationResult(result: ActivityResult) {
        // A cancelled certification sends the user on through the view model's go-main event. Any
        // other non-OK code, or an OK result with no intent, is dropped silently.
        if(result.resultCode == Activity.RESULT_CANCELED) {
            viewModel.dispatchGoMain()
            return
        }

        if(result.resultCode != Activity.RESULT_OK || result.data == null) return

        val intent = result.data
        val data = if(intent != null) {
            // On API 33 and above the typed overload is used. Older versions use the untyped call
            // with a safe cast, so an extra of the wrong type becomes null in both branches.
            if(Build.VERSION.SDK_INT >= 33) {
                intent.getSerializableExtra("certificationResult", CertificationEntity.SignUpPayload::class.java)
            } else {
                intent.getSerializableExtra("certificationResult") as? CertificationEntity.SignUpPayload
            }
        } else {
            null
        }
        // A missing payload is sent as empty strings and a 0.0 timestamp. The view model decides
        // which callback to run; each callback does nothing itself when data is null.
        viewModel.launchNonLoginCertification(
            name = data?.name ?: "",
            phone = data?.phone ?: "",
            di = data?.userDi ?: "",
            hmac = data?.hmac ?: "",
            timeStamp = data?.timestamp?.toDouble() ?: 0.0,
            onNavigateToMainAccountLink = { navigateToSignUp(data) },
            onLaunchSignUp = { requestTokenForSignUp(data) }
        )
    }

    private fun navigateToSignUp(data: CertificationEntity.SignUpPayload?) {
        data?.let {
            val dto = buildSignUpDto(it)
            startActivity(userNavigation.createCertificationResultIntent(dto))
        }
    }

    private fun requestTokenForSignUp(data: CertificationEntity.SignUpPayload?) {
        // The token used for sign-up is fetched again from the Kakao helper, not taken from the
        // earlier onLoginSuccess call.
        loginHelper.requestUserInfo { onTokenReceivedForSignUp(data, it) }
    }

    private fun onTokenReceivedForSignUp(data: CertificationEntity.SignUpPayload?, token: String?) {
        data?.let {
            // The userDi field is replaced with the token returned by requestUserInfo, with null
            // becoming an empty string. The helper's current access token, or an empty string,
            // goes in as the SNS token.
            val updateData = it.copy(userDi = token ?: "")
            viewModel.signUpWithKakao(buildCertificationDto(updateData, loginHelper.accessToken ?: ""))
        }
    }

    private fun readOnBoardingArgument(): Boolean {
        return requireArguments().getBoolean("isOnBoarding")
    }

    private fun handleMainAccountLinkResult(result: ActivityResult) {
        // Any result other than OK, including a cancel, falls back to the go-main event. Unlike
        // the sign-up handler, a missing payload makes this method return without any event.
        if(result.resultCode != Activity.RESULT_OK) {
            viewModel.dispatchGoMain()
            return
        }

        // The "di" extra is read separately from the payload and defaults to an empty string.
        val di = result.data?.getStringExtra("di") ?: ""
        val intent = result.data ?: return
        val data = if(Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("main_account_link_payload", CertificationEntity.MainAccountLinkPayload::class.java)
        } else {
            intent.getSerializableExtra("main_account_link_payload") as? CertificationEntity.MainAccountLinkPayload
        } ?: return

        viewModel.launchCertificationSignUp(
            userDi = di,
            name = data.name,
            phone = data.phone,
            hmac = data.hmac,
            timeStamp = data.timestamp,
            birthDate = data.birthDate,
            ci = data.ci,
            nationalCode = data.nationalInfo.toInt(),
            gender = data.gender,
            onNavigateToMainAccountLink = { navigateToMainAccountLink(data, di) }
        )
    }

    private fun navigateToMainAccountLink(data: CertificationEntity.MainAccountLinkPayload, di: String) {
        // Opens the certification result screen with the linked DI and then closes this screen.
        startActivity(userNavigation.createCertificationResultIntent(buildMainAccountLinkDto(data, di)))
        finish()
    }
    // endregion

    // region: Login & Analytics
    private fun createLoginHelper() = KakaoLoginManager2(hostContext)

    /**
     * Screen name and object type are fixed; only the section and the object name change between
     * buttons.
     */
    fun logClickEvent(objectSection: String, objectName: String) {
        Analytics.logParams(
            "click",
            arrayListOf(
                FirebaseEventParams(FirebaseEventProperty.SCREEN_NAME, "로그인 방식 선택"),
                FirebaseEventParams(FirebaseEventProperty.OBJECT_SECTION, objectSection),
                FirebaseEventParams(FirebaseEventProperty.OBJECT_TYPE, "button"),
                FirebaseEventParams(FirebaseEventProperty.OBJECT_NAME, objectName)
            )
        )
    }

    fun logLoginStart(loginChannel: String) {
        dfineryManager.get().logEvent(
            EventName.LOGIN_START.eventName,
            mapOf(
                EventParam.LOGIN_CHANNEL.key to loginChannel,
                EventParam.LOGIN_PAGE.key to if(isOnBoarding) "첫화면" else "풀페이지"
            )
        )
    }

    /**
     * Posts LoggedResult, then sets RESULT_OK on the host activity before finishing, so whoever
     * launched the activity receives OK.
     */
    fun finishWithSuccess() {
        EventHub.post(EventHub.Event.LoggedResult(isLogin = true))
        requireActivity().setResult(Activity.RESULT_OK)
        finish()
    }
    // endregion

    // region: Helpers & Factories
    private fun buildCertificationDto(payload: CertificationEntity.SignUpPayload, token: String): CertificationDTO {
        // The leading identifiers and the trailing field keep their default values
        return CertificationDTO(
            name = payload.name, birthDate = payload.birthDate, genderNumber = payload.gender, phoneNum = payload.phone, email = payload.email, address = SignInAddress.empty(),
            ci = payload.ci, di = payload.userDi, nationalInfo = payload.nationalInfo, snsToken = token, hmac = payload.hmac, timestamp = payload.timestamp
        )
    }

    /**
     * The arguments are positional and must follow CertificationResultPayload's constructor order.
     * This differs from buildSignUpDto only in taking di from the result extra instead of the
     * payload's userDi.
     */
    private fun buildMainAccountLinkDto(payload: CertificationEntity.MainAccountLinkPayload, di: String): CertificationResultPayload {
        return CertificationResultPayload(payload.name, payload.phone, di, payload.timestamp, payload.hmac, payload.birthDate, payload.nationalInfo.toInt(), payload.ci, payload.gender)
    }

    fun buildSignUpDto(payload: CertificationEntity.SignUpPayload): CertificationResultPayload {
        return CertificationResultPayload(payload.name, payload.phone, payload.userDi, payload.timestamp, payload.hmac, payload.birthDate, payload.nationalInfo.toInt(), payload.ci, payload.gender)
    }

    /**
     * The base handling runs first. Only an OK result for Navigator.REQUEST_CODE_LOGIN finishes
     * this screen with success; every other request code or result is left to the base class.
     */
    override fun onActivityResultEvent(activityResultEvent: ActivityResultEvent) {
        super.onActivityResultEvent(activityResultEvent)

        val requestCode = activityResultEvent.requestCode
        val resultCode = activityResultEvent.resultCode

        if(resultCode == Activity.RESULT_OK && requestCode == Navigator.REQUEST_CODE_LOGIN) {
            finishWithSuccess()
        }
    }
    // endregion
}
