/*
 * Runs the email and password sign-up screen, used both for first sign-up and for linking after
 * identity certification. onCreate builds the binding, attaches the presenter, then wires Rx input
 * streams and LiveData observers on two view models before starting the sign-up listener with
 * intent data. When certification completes, the typed credentials go to UserLinkViewModel. A
 * returned token is saved and user info is loaded, and login success opens home. Back presses and
 * view-model cancel events both go through a yes/no dialog, and only "yes" tells the view model to
 * cancel.
 */
package com.valdevio.dallalia.ui.view.signin

import analytics.Analytics
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import base.BaseActivity
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.app.certification.entity.CertificationDTO
import com.valdevio.dallalia.presentation.app.login.entity.LoginSuccessDto
import com.valdevio.dallalia.presentation.app.signin.viewmodel.UserSignInViewModel
import com.valdevio.dallalia.presentation.common.network.requestbody.PolicyBody
import com.valdevio.dallalia.presentation.enumeration.DeepLinkType
import com.valdevio.dallalia.presentation.enumeration.LoginType
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.User
import com.valdevio.dallalia.presentation.viewmodel.user.UserLinkViewModel
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import databinding.ActivityUserSigninBinding
import dialog.BatteryOptimizationDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import navigation.AppNavigator
import presenter.SignInCheckResultPresenter
import social.SocialLoginListener

/**
 * 사용자 이메일과 비밀번호를 입력받아 회원가입을 처리하는 화면입니다.
 *
 * - 최초 회원가입 시 사용됩니다.
 * - 본인인증 이후 연동 과정에서도 사용됩니다.
 * - ViewModel을 통해 상태 및 이벤트를 관리합니다.
 */
class UserSignInActivity : BaseActivity(), SocialLoginListener {

    /**
     * Set in initBinding, so anything touching it must run after that call in onCreate.
     */
    private lateinit var binding: ActivityUserSigninBinding

    /**
     * Built with the activity as context when the field is initialised, but only attached in
     * registerLifecycle and detached in onDestroy.
     */
    private val lifecycleHelper = SignInCheckResultPresenter(context = this)

    private val signInViewModel by viewModels<UserSignInViewModel>()

    private val userLinkViewModel by viewModels<UserLinkViewModel>()

    /**
     * Read once, on first use in initBinding; a missing extra gives false.
     */
    private val isLinked: Boolean by lazy {
        intent.getBooleanExtra(IS_LINKED, false)
    }

    //DTO 값을 가져오고 없으면 localLinkDTO를 반환합니다.
    private fun getCertificationDTO(): CertificationDTO {
        val dtoString = intent?.getStringExtra(CERTIFICATION_DTO)
        // A null or empty extra falls back to the local link DTO, so this method never returns
        // null.
        return if (dtoString.isNullOrEmpty()) {
            CertificationDTO.getLocalLinkDTO()
        } else {
            // Malformed JSON is not caught here, so decodeFromString throws and onCreate fails.
            Json.decodeFromString<CertificationDTO>(dtoString)
        }
    }

    //PolicyBody를 가져옵니다. 만약 값이 없으면 빈 리스트를 반환합니다.
    private fun getPolicies(): List<PolicyBody> {
        val list = intent.getParcelableArrayListExtra<PolicyBody>(POLICY)
        // A missing or empty list both become emptyList(), so callers need no null check.
        return if (list.isNullOrEmpty()) {
            emptyList()
        } else {
            list
        }
    }

    //Lifecycle : Activity 생성
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: the binding must exist before listeners reference binding views, and
        // observers are registered before the listener is started in the last step.
        initBinding()
        setupWindow()
        registerLifecycle()
        setupListeners()
        setScreenName(getString(R.string.user_sign_in_activity_screen_name))
        signInViewModel.listener.initListener(certificationDTO = getCertificationDTO(), policies = getPolicies())
    }

    //Lifecycle : Activity 소멸
    override fun onDestroy() {
        // Detached before super.onDestroy so the presenter drops the activity while it is still
        // valid.
        lifecycleHelper.detach()
        super.onDestroy()
    }

    override fun onAuthSuccess(loginType: LoginType, token: String) {
    }

    //로딩상태 관찰
    private fun observeLoginState() {
        // Both view models feed one observer, so the last emission wins: if one reports true and
        // then the other reports false, the spinner hides.
        val observer: Observer<Boolean> = Observer { onLoadingChanged(it) }
        signInViewModel.loadingLive.observe(this, observer)
        userLinkViewModel.loadingLive.observe(this, observer)
    }

    //사용자 정보 로딩 완료 관찰
    private fun observeUserLoaded() {
        signInViewModel.events.userLoadedEvent.observe(this) {
            onUserLoaded(it)
        }
    }

    //토스트 메시지 관찰, 메시지가 있다면 토스트로 출력
    private fun observeToast() {
        val observer: Observer<String> = Observer { onToastMessage(it) }
        signInViewModel.toastMessage.observe(this, observer)
        userLinkViewModel.toastMessage.observe(this, observer)
    }

    //로그인 완료 관찰
    private fun observeLoginSuccess() {
        // Last step of the link flow, after onTokenReceived has triggered loadUserInfo.
        userLinkViewModel.linkResultSource.loginSuccess.observe(this) {
            onLoginSuccess(it)
        }
    }

    //연동 완료 관찰
    private fun observeTokenSuccess() {
        // Fires after linkLocalAccount succeeds.
        userLinkViewModel.linkResultSource.tokenSuccess.observe(this) {
            onTokenReceived(it)
        }
    }

    //취소 이벤트 발생 관찰
    private fun observeCancelEvent() {
        signInViewModel.events.cancelEvent.observe(this) { onSignupCancelled(it) }
    }

    //종료 이벤트 발생 관찰
    private fun observeFinishEvent() {
        signInViewModel.events.finishEvent.observe(this) {
            finishWithSlideDown(it)
        }
    }


    //인증 완료 관찰
    private fun observeCertification() {
        signInViewModel.events.certificationEvent.observe(this) {
            linkCertifiedUser(it)
        }
    }

    //화면 닫기 이벤트 관찰
    private fun observeCloseEvent() {
        signInViewModel.closeEvent.observe(this) {
            onFinishRequested(it)
        }
    }

    //돌아가기(뒤로가기)
    override fun onBackPressed() {
        hideKeyboard()

        // super.onBackPressed is never called, so back never closes the screen by itself; only the
        // dialog's positive path leads to cancellation.
        BatteryOptimizationDialog(
            context = this,
            title = getString(R.string.user_sign_in_activity_dialog_title),
            message = getString(R.string.user_sign_in_activity_dialog_message),
            positiveString = getString(R.string.popup_yes),
            positiveListener = ::onCancelConfirmed,
            negativeString = getString(R.string.popup_no),
            negativeListener = ::onCancelDeclined
        ).show()
    }

    /**
     * A cancel event from the view model reuses the back-press path, so it shows the same
     * confirmation dialog instead of cancelling at once.
     */
    private fun onSignupCancelled(unit: Unit) {
        Analytics.logEvent("signup_step3_cancel")
        onBackPressed()
    }

    private fun onCancelConfirmed(view: View) {
        Analytics.logEvent("signup_step3_cancel_yes")
        // Only here does the view model get told to cancel; declining just logs an event.
        signInViewModel.listener.confirmCancel()
    }

    private fun onCancelDeclined(view: View) {
        Analytics.logEvent("signup_step3_cancel_no")
    }

    private fun onFinishRequested(event: Void?) {
        this.finish()
    }

    private fun finishWithSlideDown(unit: Unit) {
        finishActivity()
        // Zero for the enter animation means the screen underneath appears without animation while
        // this one slides down.
        overridePendingTransition(
            0,
            R.anim.slide_down
        )
    }

    private fun linkCertifiedUser(unit: Unit) {
        // Reads the DTO stored on the view model at event time; if it is null, nothing is sent.
        // The email, password and confirmation values are read from the view model's current field
        // values.
        val dto = signInViewModel.events.certificationDto.value
        dto?.let {
            userLinkViewModel.linkLocalAccount(
                it.id!!,
                it.name,
                it.phoneNum,
                it.di,
                it.timestamp!!,
                it.hmac!!,
                signInViewModel.userEmail.value!!,
                signInViewModel.password.value!!,
                signInViewModel.passwordConfirm.value!!
            )
        }
    }

    private fun registerLifecycle() {
        lifecycleHelper.attach(this)
    }

    private fun bindFocusListeners() {
        // Each subscription is handed to addDisposable, and each handler receives the focus flag
        // for its field.
        hu.a_2.b(binding.etEmail).subscribe {
            onEmailFocusChanged(it)
        }.addDisposable()

        hu.a_2.b(binding.etPassword).subscribe {
            onPasswordFocusChanged(it)
        }.addDisposable()

        hu.a_2.b(binding.etPassConfirm).subscribe {
            onPassConfirmFocusChanged(it)
        }.addDisposable()
    }

    private fun onFocusChanged(
        hasFocus: Boolean,
        view: View,
        activeColor: Int,
        inactiveColor: Int
    ) {
        // Gets a colour resource id and resolves it here, so callers pass R.color ids, not ARGB
        // ints.
        val color = if (hasFocus) activeColor else inactiveColor
        view.setBackgroundColor(ContextCompat.getColor(this, color))
    }

    private fun onEmailFocusChanged(hasFocus: Boolean) {
        onFocusChanged(
            hasFocus = hasFocus,
            view = binding.emailUnderline,
            activeColor = R.color.main_black_2c3744,
            inactiveColor = R.color.gray20
        )
    }

    private fun onPasswordFocusChanged(hasFocus: Boolean) {
        onFocusChanged(
            hasFocus = hasFocus,
            view = binding.passwordUnderline,
            activeColor = R.color.main_black_2c3744,
            inactiveColor = R.color.gray20
        )
    }

    private fun onPassConfirmFocusChanged(hasFocus: Boolean) {
        onFocusChanged(
            hasFocus = hasFocus,
            view = binding.passConfirmUnderline,
            activeColor = R.color.main_black_2c3744,
            inactiveColor = R.color.gray20
        )
    }

    private fun onTokenReceived(response: DdocdocAuthToken.Response) {
        // The token is saved before loadUserInfo is called, so that request runs after the token
        // is stored.
        DdocDocToken.saveToken(response)
        userLinkViewModel.loadUserInfo()
    }

    private fun onLoginSuccess(dto: LoginSuccessDto) {
        AppNavigator.navigate(
            context = this,
            uri = DeepLinkType.HOME.getUri()
        )
    }

    private fun setupListeners() {
        // Debounce means only the last change after 70 ms of quiet reaches the view model; typing
        // "abc" quickly gives one call. The text itself is ignored, and errors are only printed.
        iu.d_2.a(binding.etEmail)
            .debounce(70L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onEmailTextChanged(it) },
                ::onError
            ).addDisposable()
        bindFocusListeners()
        observeCancelEvent()
        observeToast()
        observeLoginState()
        observeUserLoaded()
        observeFinishEvent()
        observeCertification()
        observeTokenSuccess()
        observeLoginSuccess()
        observeCloseEvent()
    }

    /**
     * A null user is ignored. Otherwise the app goes home and this screen finishes, unlike
     * onLoginSuccess, which navigates without finishing.
     */
    private fun onUserLoaded(user: User?) {
        user?.let {
            AppNavigator(this).toHome()
            finishActivity()
        }
    }

    private fun onToastMessage(message: String?) {
        // Null and empty messages are both dropped, so clearing the LiveData with "" shows
        // nothing.
        message?.let {
            if (it.isNotEmpty()) showToast(it)
        }
    }

    private fun onLoadingChanged(isLoading: Boolean?) {
        // Null counts as not loading.
        if (isLoading == true) showLoading() else hideLoading()
    }

    private fun onEmailTextChanged(text: CharSequence) {
        signInViewModel.listener.onTextChanged()
    }

    private fun onError(t: Throwable) {
        t.printStackTrace()
    }

    private fun setupWindow() {
        // Allows the screen to lock while it is kept on.
        window.statusBarColor = Color.TRANSPARENT
        window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON)
    }

    private fun initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_signin)
        // Needed for LiveData-backed expressions in the layout to update; executePendingBindings
        // applies them at once rather than on the next frame.
        binding.lifecycleOwner = this
        binding.viewModel = signInViewModel
        binding.isLinked = isLinked
        binding.executePendingBindings()
    }

    companion object {
        /**
         * Intent extra keys; callers must use these exact strings for the DTO JSON, the PolicyBody
         * list and the linked flag.
         */
        private const val CERTIFICATION_DTO = "DTO"
        private const val POLICY = "POLICY"
        private const val IS_LINKED = "is_linked"
    }
}
