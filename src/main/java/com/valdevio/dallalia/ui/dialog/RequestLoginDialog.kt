/*
 * Shows a login prompt dialog that starts a social login through kakaoSdk, hands the token to
 * LoginViewModel2 and reacts to the view model's LiveData events by opening the next screen or
 * closing. Login success, sign-up and main-account-link certification all run through the view
 * model. Two activity-result launchers receive certification screens' outcomes and feed them back
 * into the view model, so the flow moves between view model events and launched activities.
 * Whoever opened the dialog learns the outcome through a fragment result under
 * "RequestLoginDialog" on the activity's fragment manager, and through EventHub events that carry
 * the "key" argument.
 */
package com.valdevio.dallalia.ui.dialog

import app.analytics2.EventTracker as DfineryManager
import app.analytics2.EventTracker.EventName
import app.analytics2.EventTracker.EventParam
import android.app.Activity
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import auth.LoginListener
import app.user.model.CertificationResultPayload
import app.ui3.SingleClickListener
import com.valdevio.dallalia.databinding.DialogRequestLoginBinding
import com.valdevio.dallalia.feature.user.navigation.payload.CertificationPayload
import com.valdevio.dallalia.feature.user.navigation.payload.QRCreatePayload
import com.valdevio.dallalia.presentation.app.certification.entity.CertificationDTO
import com.valdevio.dallalia.presentation.app.certification.entity.SignInAddress
import com.valdevio.dallalia.presentation.app.login.entity.LoginSuccessDto
import com.valdevio.dallalia.presentation.common.rx.rxbus.RxBus
import com.valdevio.dallalia.presentation.common.rx.rxbus.model.FetchAddress
import com.valdevio.dallalia.presentation.enumeration.LoginType
import com.valdevio.dallalia.presentation.model.dialog.CommonDialogResult
import com.valdevio.dallalia.shared.model.user.CertificationEntity.MainAccountLinkPayload
import com.valdevio.dallalia.shared.model.user.CertificationEntity.SignUpPayload
import dagger.hilt.android.AndroidEntryPoint
import app.core.EventHub
import app.ui.showToast
import javax.inject.Inject
import app.login.kakao.KakaoLoginManager2
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import login.LoginViewModel2
import app.maintab.ScreenType2
import com.valdevio.dallalia.ui.view.main.RenewalMainActivity
import com.valdevio.dallalia.feature.user.navigation.UserNavigation
import app.dialog2.FadeDialog
import dagger.Lazy
import app.di.LayoutIds

@AndroidEntryPoint
class RequestLoginDialog : Hilt_RequestLoginDialog<DialogRequestLoginBinding>(DialogRequestLoginBinding::inflate) {

    override val themeResId: Int = LayoutIds.dialogTheme

    /**
     * Scoped to this dialog fragment, so the login state lives only as long as the dialog.
     */
    private val viewModel: LoginViewModel2 by viewModels()

    /**
     * The tracker is only created on the first get(); each later get() returns that same instance.
     */
    @Inject
    lateinit var dfineryManager: Lazy<DfineryManager>

    @Inject
    lateinit var userNavigation: UserNavigation

    /**
     * Lazy because requireContext() fails before the fragment is attached; onViewCreated is the
     * first place that touches it.
     */
    private val kakaoSdk by lazy { KakaoLoginManager2(requireContext()) }

    /**
     * Runs after the SDK login succeeds and passes the token to loginWithSns.
     */
    private val loginListener by lazy {
        object : LoginListener {
            override fun onLoginSuccess(loginType: LoginType, token: String) {
                // Blocks back and outside taps while the server login runs; the signUpLiveData
                // observer makes the dialog cancelable again.
                isCancelable = false
                viewModel.loginWithSns(token)
            }
        }
    }

    private val loadingDialog by lazy { FadeDialog(requireContext()) }

    /**
     * Both launchers are created as field initializers because activity-result callbacks have to
     * be registered before the fragment is started.
     */
    private val mainAccountLinkLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) {
            // Any result other than RESULT_OK, including a custom code, abandons linking and
            // routes to the main screen.
            viewModel.dispatchGoMain()
            return@registerForActivityResult
        }

        // A missing "di" extra becomes an empty string instead of stopping the flow.
        val di = result.data?.getStringExtra("di").orEmpty()
        val payload = result.data?.let {
            // From API 33 the typed getSerializableExtra is used; older versions use the untyped
            // call, and the safe cast turns a value of the wrong type into null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra(
                    "main_account_link_payload",
                    MainAccountLinkPayload::class.java,
                )
            } else {
                @Suppress("DEPRECATION")
                it.getSerializableExtra("main_account_link_payload") as? MainAccountLinkPayload
            }
        }

        // Without a payload, the result is dropped with no message and no navigation.
        if (payload == null) return@registerForActivityResult

        // toInt() throws if nationalInfo is not a decimal integer string.
        viewModel.launchCertificationSignUp(
            userDi = di,
            name = payload.name,
            phone = payload.phone,
            hmac = payload.hmac,
            timeStamp = payload.timestamp,
            birthDate = payload.birthDate,
            ci = payload.ci,
            nationalCode = payload.nationalInfo.toInt(),
            gender = payload.gender,
        ) {
            // Runs only after the view model finishes the sign-up and opens the certification
            // result screen with the di returned by the launched activity.
            startActivity(userNavigation.createCertificationResultIntent(payload.toCertificationResultPayload(di)))
        }
    }

    private val signUpLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_CANCELED) {
            viewModel.dispatchGoMain()
            return@registerForActivityResult
        }
        val payload = result.data?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra("certificationResult", SignUpPayload::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializableExtra("certificationResult") as? SignUpPayload
            }
        }
        // If the payload or its timestamp is null, the return in the timeStamp argument leaves the
        // callback before launchNonLoginCertification is ever called.
        viewModel.launchNonLoginCertification(
            name = payload?.name.orEmpty(),
            phone = payload?.phone.orEmpty(),
            di = payload?.userDi.orEmpty(),
            hmac = payload?.hmac.orEmpty(),
            timeStamp = payload?.timestamp?.toDouble() ?: return@registerForActivityResult,
            onNavigateToMainAccountLink = {
                startActivity(
                    userNavigation.createCertificationResultIntent(
                        payload?.toCertificationResultPayload() ?: return@launchNonLoginCertification
                    )
                )
            },
            onLaunchSignUp = {
                kakaoSdk.requestUserInfo {
                    // The user info callback may deliver null, which is stored as an empty userDi;
                    // the payload's other fields are copied unchanged.
                    val addUserDi = payload?.copy(userDi = it ?: "") ?: return@requestUserInfo
                    // The SDK access token goes in as snsToken, or an empty string if none is
                    // held.
                    viewModel.signUpWithKakao(addUserDi.toCertificationDTO(kakaoSdk.accessToken.orEmpty()))
                }
            }
        )
    }

    override fun bindClickListeners() {
        binding.cbKakaoLogin.setOnClickListener(SingleClickListener(500) {
            // The analytics event is logged before the SDK login starts, so it is recorded even
            // when the login later fails or is abandoned.
            trackLoginStart()
            kakaoSdk.login()
        })

        binding.tvCancel.setOnClickListener(SingleClickListener(500) {
            dfineryManager.get().logEvent(EventName.LOGIN_SKIP.eventName, mapOf(
                EventParam.LOGIN_PAGE.key to "바텀시트"
            ))
            // The result goes to the activity's fragment manager, so a listener registered there
            // under "RequestLoginDialog" receives it, as the companion example shows.
            requireActivity().supportFragmentManager.setFragmentResult(
                "RequestLoginDialog",
                bundleOf(
                    "loginResult" to CommonDialogResult.NegativeResult,
                    "result" to "failure"
                )
            )

            // dismiss() does not call onCancel, so the negative result is set only once on this
            // path.
            dismiss()
        })
    }

    override fun observeViewModel() {
        // Collecting in the view lifecycle scope stops when the view is destroyed;
        // dismissAllowingStateLoss lets the event close the dialog even after the state has been
        // saved.
        EventHub.eventFlow
            .filterIsInstance<EventHub.Event.OnMainAccountLinkCompletedCertification>()
            .onEach { dismissAllowingStateLoss() }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.run {
            message.observe(viewLifecycleOwner) {
                // Empty messages are ignored, so the view model can clear a message without
                // showing a toast.
                if (it.isNotEmpty()) {
                    requireContext().showToast(it)
                }
            }
            loading.observe(viewLifecycleOwner) {
                if (it) loadingDialog.show() else loadingDialog.dismiss()
            }
            snsSignInEvent.observe(viewLifecycleOwner) {
                // Only a non-empty string value opens the next screen; any other value is ignored.
                if (!(it as? String).isNullOrEmpty()) {
                    startActivity(userNavigation.createDravaVanIntent(false, it as String))
                }
            }
            nameCheckEvent.observe(viewLifecycleOwner) { event ->
                val dto = event as? LoginSuccessDto
                // If the value is not a LoginSuccessDto or the user is inactive, no result is set
                // and the dialog stays open.
                if (dto == null || !dto.loginUser.active) return@observe
                requireActivity().supportFragmentManager.setFragmentResult(
                    "RequestLoginDialog",
                    bundleOf(
                        "loginResult" to CommonDialogResult.PositiveResult,
                        "result" to "success"
                    )
                )
                // The key comes from newInstance; a dialog created without one reports an empty
                // key.
                EventHub.send(EventHub.Event.LoggedResult(requireArguments().getString("key", ""), true))
                // Asks other screens to reload the address and the user info after the login.
                RxBus.post(FetchAddress())
                EventHub.send(EventHub.Event.RefreshUserInfo())
                // Both branches dismiss the dialog; isGoMain only adds opening the main screen.
                if (dto.isGoMain) {
                    startActivity(RenewalMainActivity.buildIntent(requireContext(), ScreenType2.HOME, ScreenType2.Nothing, null))
                    dismiss()
                } else {
                    dismiss()
                }
            }
            signUpLiveData.observe(viewLifecycleOwner) {
                // This is where the isCancelable = false set at login success is lifted.
                isCancelable = true
            }
            closeEvent.observe(viewLifecycleOwner) {
                dismiss()
            }
            goMainEvent.observe(viewLifecycleOwner) { dto ->
                if (dto != null) {
                    dfineryManager.get().logEvent(
                        EventName.SIGNUP.eventName,
                        mapOf(EventParam.LOGIN_CHANNEL.key to "kakao")
                    )
                    // The certification screen's outcome arrives in signUpLauncher.
                    signUpLauncher.launch(userNavigation.createCertificationIntent(CertificationPayload.SignUp))
                }
            }
            loginOrSignInEvent.observe(viewLifecycleOwner) { event ->
                val result = event as? LoginViewModel2.LoginOrSignIn ?: return@observe
                // The sign-up analytics event is logged only for new users, but the sign-in
                // completes for existing users too.
                if (!result.isLogin) {
                    dfineryManager.get().logEvent(
                        EventName.SIGNUP_COMPLETE.eventName,
                        mapOf(EventParam.LOGIN_CHANNEL.key to "kakao")
                    )
                }
                // Both new and existing users go through this call with the SNS token from the
                // result.
                checkAllowedAdPushAndSignIn(result, result.snsToken)
            }
            certificationErrorLiveData.observe(viewLifecycleOwner) {
                // Every emission, whatever its value, starts the main-account-link certification,
                // whose outcome arrives in mainAccountLinkLauncher.
                mainAccountLinkLauncher.launch(userNavigation.createCertificationIntent(CertificationPayload.MainAccountLink))
            }
            loginIdLiveData.observe(viewLifecycleOwner) {
                if (it != null) {
                    // The login is reported under the dialog's key before the QR creation screen
                    // opens with the login id as text.
                    EventHub.send(EventHub.Event.LoggedResult(requireArguments().getString("key", ""), true))
                    startActivity(userNavigation.createQRCreateIntent(it.toString(), QRCreatePayload.OnBoarding))
                    dismiss()
                }
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Back presses and outside taps reach this method and report the same negative result as
        // the cancel button.
        requireActivity().supportFragmentManager.setFragmentResult(
            "RequestLoginDialog",
            bundleOf(
                "loginResult" to CommonDialogResult.NegativeResult,
                "result" to "failure"
            )
        )
        super.onCancel(dialog)
    }

    override fun onDestroyView() {
        // Pending SDK requests are dropped before the view goes away, so their callbacks do not
        // touch a destroyed view or binding.
        kakaoSdk.disposeRequests()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is attached only once a view exists, so login success always has LiveData
        // observers ready to react.
        kakaoSdk.loginListener = loginListener
    }

    /**
     * The address starts empty; every other field comes from the certification payload plus the
     * SDK token.
     */
    private fun SignUpPayload.toCertificationDTO(oAuthToken: String) = CertificationDTO(
        name = name,
        birthDate = birthDate,
        genderNumber = gender,
        phoneNum = phone,
        email = email,
        address = SignInAddress.empty(),
        ci = ci,
        di = userDi,
        nationalInfo = nationalInfo,
        snsToken = oAuthToken,
        hmac = hmac,
        timestamp = timestamp,
    )

    /**
     * Takes di from the payload's own userDi, while the MainAccountLinkPayload overload below
     * takes di as a parameter.
     */
    private fun SignUpPayload.toCertificationResultPayload() = CertificationResultPayload(
        name = name,
        phone = phone,
        di = userDi,
        timeStamp = timestamp,
        hmac = hmac,
        birthDate = birthDate,
        nationalInfo = nationalInfo.toInt(),
        ci = ci,
        gender = gender,
    )

    private fun MainAccountLinkPayload.toCertificationResultPayload(di: String) =
        CertificationResultPayload(
            name = name,
            phone = phone,
            di = di,
            timeStamp = timestamp,
            hmac = hmac,
            birthDate = birthDate,
            nationalInfo = nationalInfo.toInt(),
            ci = ci,
            gender = gender,
        )

    /**
     * Logs the same channel as the sign-up events, plus the page value used by the cancel event.
     */
    private fun trackLoginStart() {
        dfineryManager.get().logEvent(
            EventName.LOGIN_START.eventName,
            mapOf(
                EventParam.LOGIN_CHANNEL.key to "kakao",
                EventParam.LOGIN_PAGE.key to "바텀시트"
            )
        )
    }

    companion object {

        /**
         * @param key 각 화면의 식별자
         * @return RequestLoginDialog()
         * - 로그인 요청 다이얼로그
         *
         * ```
         * Example
         * supportFragmentManager.setFragmentResultListener(
         *     "RequestLoginDialog",
         *     this,
         *     { _, bundle ->
         *         when (bundle.getSerializable("loginResult")) {
         *             CommonDialogResult.PositiveResult -> CLog.d("로그인됨")
         *             CommonDialogResult.NegativeResult -> CLog.d("로그인취소")
         *         }
         *     }
         * )
         * ```
         */
        fun newInstance(key: String = "") = RequestLoginDialog().apply {
            // Kept in arguments so the key survives recreation; it is read back when LoggedResult
            // is sent.
            arguments = bundleOf("key" to key)
        }
    }
}
