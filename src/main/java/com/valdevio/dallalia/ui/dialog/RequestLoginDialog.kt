package com.valdevio.dallalia.ui.dialog

import analytics.DfineryManager
import analytics.DfineryManager.EventName
import analytics.DfineryManager.EventParam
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
import com.valdevio.dallalia.presentation.common.rx.rxbus.RxBus
import com.valdevio.dallalia.presentation.common.rx.rxbus.model.FetchAddress
import com.valdevio.dallalia.presentation.enumeration.LoginType
import com.valdevio.dallalia.presentation.model.dialog.CommonDialogResult
import com.valdevio.dallalia.shared.model.user.CertificationEntity.MainAccountLinkPayload
import com.valdevio.dallalia.shared.model.user.CertificationEntity.SignUpPayload
import dagger.hilt.android.AndroidEntryPoint
import app.core.EventHub
import ext.showToast
import javax.inject.Inject
import app.login.kakao.KakaoLoginManager2
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import login.LoginViewModel2
import main.MainActivity
import navigation.UserNavigation
import app.dialog2.FadeDialog
import provider.EventManager
import app.di.LayoutIds

@AndroidEntryPoint
class RequestLoginDialog : Hilt_RequestLoginDialog<DialogRequestLoginBinding>(DialogRequestLoginBinding::inflate) {

    override val themeResId: Int = LayoutIds.dialogTheme

    private val viewModel: LoginViewModel2 by viewModels()

    @Inject
    lateinit var dfineryManager: EventManager<DfineryManager>

    @Inject
    lateinit var userNavigation: UserNavigation

    private val kakaoSdk by lazy { KakaoLoginManager2(requireContext()) }

    private val loginListener by lazy {
        object : LoginListener {
            override fun onLoginSuccess(loginType: LoginType, token: String) {
                // Blocks cancelling while the Kakao token is being exchanged for a login;
                // enableCancelEvent turns cancelling back on.
                isCancelable = false
                viewModel.loginWithKakao(token)
            }
        }
    }

    private val loadingDialog by lazy { FadeDialog(requireContext()) }

    private val mainAccountLinkLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) {
            viewModel.cancelCertification()
            return@registerForActivityResult
        }

        val di = result.data?.getStringExtra("di").orEmpty()
        val payload = result.data?.let {
            // From API 33 the typed overload is used; below it the untyped call plus a safe cast
            // means a value of the wrong type becomes null instead of throwing.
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

        // A missing or wrongly typed payload ends the flow here without linking anything.
        if (payload == null) return@registerForActivityResult

        viewModel.linkMainAccount(
            di = di,
            name = payload.name,
            phone = payload.phone,
            hmac = payload.hmac,
            timestamp = payload.timestamp,
            birthDate = payload.birthDate,
            ci = payload.ci,
            nationalInfo = payload.nationalInfo.toInt(),
            gender = payload.gender,
        ) {
            // Runs only once linking has finished, and takes the DI from its own extra rather than
            // from the payload.
            startActivity(userNavigation.certificationResultIntent(payload.toCertificationResultPayload(di)))
        }
    }

    private val signUpLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_CANCELED) {
            viewModel.cancelCertification()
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
        viewModel.checkCertification(
            name = payload?.name.orEmpty(),
            phone = payload?.phone.orEmpty(),
            di = payload?.userDi.orEmpty(),
            hmac = payload?.hmac.orEmpty(),
            timestamp = payload?.timestamp?.toDouble() ?: "".toDouble(),
            signUp = {
                startActivity(
                    userNavigation.certificationResultIntent(
                        payload?.toCertificationResultPayload() ?: return@checkCertification
                    )
                )
            },
            checkUserDi = {
                kakaoSdk.requestUserInfo {
                    // A null DI from Kakao becomes an empty string; a null payload skips the
                    // sign-up call entirely.
                    val addUserDi = payload?.copy(userDi = it ?: "") ?: return@requestUserInfo
                    // The Kakao access token is sent as the OAuth token, or an empty string if
                    // there is none.
                    viewModel.signUp(addUserDi.toCertificationDTO(kakaoSdk.accessToken.orEmpty()))
                }
            }
        )
    }

    override fun bindClickListeners() {
        binding.cbKakaoLogin.setOnClickListener(SingleClickListener(500) {
            trackLoginStart()
            kakaoSdk.login()
        })

        binding.tvCancel.setOnClickListener(SingleClickListener(500) {
            dfineryManager.get().logEvent(EventName.LOGIN_SKIP.eventName, mapOf(
                EventParam.LOGIN_PAGE.key to "바텀시트"
            ))
            // Uses the same request key and bundle keys as onCancel, so the listener shown in
            // newInstance gets one shape for both ways of cancelling. Calling dismiss() does not
            // trigger onCancel, so the result has to be posted here.
            requireActivity().supportFragmentManager.setFragmentResult(
                "RequestLoginDialog",
                bundleOf(
                    "loginResult" to CommonDialogResult.NegativeResult,
                    "result" to "failure"
                )
            )

            dismiss()
        })
    }

    override fun observeViewModel() {
        EventHub.eventFlow
            .filterIsInstance<EventHub.Event.OnMainAccountLinkCompletedCertification>()
            .onEach { dismissAllowingStateLoss() }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.run {
            toastMessage.observe(viewLifecycleOwner) {
                // Empty messages are ignored, so an empty string can clear the value without
                // showing a toast.
                if (it.isNotEmpty()) {
                    requireContext().showToast(it)
                }
            }
            isLoading.observe(viewLifecycleOwner) {
                if (it) loadingDialog.show() else loadingDialog.dismiss()
            }
            signInEvent.observe(viewLifecycleOwner) {
                if (!it.isNullOrEmpty()) {
                    startActivity(userNavigation.signInIntent(false, it))
                }
            }
            loginSuccess.observe(viewLifecycleOwner) { dto ->
                if (dto == null || !dto.loginUser.active) return@observe
                // The result is posted before the dialog is dismissed, so listeners see success
                // before the dialog goes away.
                requireActivity().supportFragmentManager.setFragmentResult(
                    "RequestLoginDialog",
                    bundleOf(
                        "loginResult" to CommonDialogResult.PositiveResult,
                        "result" to "success"
                    )
                )
                // The key passed to newInstance, or "" if none was given, tells receivers which
                // screen asked for the login.
                EventHub.send(EventHub.Event.OnLoginCompleted(requireArguments().getString("key", ""), true))
                RxBus.post(FetchAddress())
                EventHub.send(EventHub.Event.RefreshUserInfo())
                // Both branches dismiss the dialog; isGoMain only adds opening MainActivity.
                if (dto.isGoMain) {
                    MainActivity.start(requireContext())
                    dismiss()
                } else {
                    dismiss()
                }
            }
            enableCancelEvent.observe(viewLifecycleOwner) {
                isCancelable = true
            }
            dismissEvent.observe(viewLifecycleOwner) {
                dismiss()
            }
            snsSignIn.observe(viewLifecycleOwner) { dto ->
                if (dto != null) {
                    dfineryManager.get().logEvent(
                        EventName.SIGNUP.eventName,
                        mapOf(EventParam.LOGIN_CHANNEL.key to "kakao")
                    )
                    signUpLauncher.launch(userNavigation.certificationIntent(CertificationPayload.SignUp))
                }
            }
            signUpResult.observe(viewLifecycleOwner) {
                // The sign-up analytics event is logged only for new users, but completeSignUp
                // runs for existing users too.
                if (!it.isExistingUser) {
                    dfineryManager.get().logEvent(
                        EventName.SIGNUP_COMPLETE.eventName,
                        mapOf(EventParam.LOGIN_CHANNEL.key to "kakao")
                    )
                }
                completeSignUp(it, it.user)
            }
            mainAccountLinkEvent.observe(viewLifecycleOwner) {
                mainAccountLinkLauncher.launch(userNavigation.certificationIntent(CertificationPayload.MainAccountLink))
            }
            qrCreateEvent.observe(viewLifecycleOwner) {
                if (it != null) {
                    // Login is reported as complete before the QR screen opens.
                    EventHub.send(EventHub.Event.OnLoginCompleted(requireArguments().getString("key", ""), true))
                    userNavigation.openQrCreate(it, QRCreatePayload.OnBoarding)
                    dismiss()
                }
            }
        }
    }

    /**
     * Back press or an outside tap sends the same negative result as the cancel button.
     */
    override fun onCancel(dialog: DialogInterface) {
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
        // Kakao requests still pending are released together with the view.
        kakaoSdk.disposeRequests()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same lazily created listener is attached again each time the view is created.
        kakaoSdk.setLoginListener(loginListener)
    }

    /**
     * The address is always left empty at this step.
     */
    private fun SignUpPayload.toCertificationDTO(oAuthToken: String) = CertificationDTO(
        name = name,
        birthDate = birthDate,
        gender = gender,
        phone = phone,
        email = email,
        address = SignInAddress.empty(),
        ci = ci,
        userDi = userDi,
        nationalInfo = nationalInfo,
        oAuthToken = oAuthToken,
        hmac = hmac,
        timestamp = timestamp,
    )

    private fun SignUpPayload.toCertificationResultPayload() = CertificationResultPayload(
        name = name,
        phone = phone,
        userDi = userDi,
        timestamp = timestamp,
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
            userDi = di,
            timestamp = timestamp,
            hmac = hmac,
            birthDate = birthDate,
            nationalInfo = nationalInfo.toInt(),
            ci = ci,
            gender = gender,
        )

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
            // The key is read back when login completes and sent with OnLoginCompleted.
            arguments = bundleOf("key" to key)
        }
    }
}
