/*
 * Hosts an identity-certification web page inside a fragment and turns the page's verification
 * callback into an activity result. bindViews loads the page named in the fragment's arguments.
 * The web view client injects a script on each page start and swaps the web view for a retry
 * header when offline. When the JavaScript bridge reports a verified response, certify picks a
 * path by certification type and builds or fetches a payload. handleResult then writes that
 * payload into the activity result and finishes the activity. Errors and missing responses end
 * through onNoResponse with a fixed message.
 */
package com.valdevio.dallalia.feature.core_web

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import web.bridge.CertificationBridge
import com.valdevio.dallalia.domain.usecase.user.GetExistUserCheckUseCase
import com.valdevio.dallalia.domain.usecase.user.PutUserNameCheckUseCase
import com.valdevio.dallalia.feature.core_web.databinding.FragmentCertificationWebViewBinding
import com.valdevio.dallalia.feature.core_web.navigation.InternalWebPayload
import com.valdevio.dallalia.feature.user.navigation.payload.CertificationPayload
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.user.CertificationEntity
import com.valdevio.dallalia.shared.model.user.CertificationEntity.PassWebResponse
import app.dialog2.showTitleDescriptionSingleButtonDialog
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.valdevio.dallalia.feature.user.navigation.UserNavigation
import app.config.UserSession

class CertificationWebFragment :
    BaseWebFragment<FragmentCertificationWebViewBinding>(
        FragmentCertificationWebViewBinding::inflate
    ) {

    companion object {
        /**
         * Use this to create the fragment, because payload reads the "PAYLOAD" argument and throws
         * if it is absent.
         */
        fun newInstance(
            payload: InternalWebPayload
        ) = CertificationWebFragment().apply {
            arguments = bundleOf(
                "PAYLOAD" to payload,
            )
        }

        /**
         * Each gender has two notations: numberNotation is compared with the gender code in the
         * certification response, and enNotation goes into every outgoing payload and request.
         */
        enum class Gender2(
            val enNotation: String,
            val numberNotation: String,
        ) {
            MALE("M", "1"),
            FEMALE("F", "2")
        }
    }

    /**
     * These lateinit fields must be injected before the view is created; reading one earlier
     * throws.
     */
    @Inject
    lateinit var nameCheckUseCase: PutUserNameCheckUseCase

    @Inject
    lateinit var existUserCheckUseCase: GetExistUserCheckUseCase

    @Inject
    lateinit var userManagerInterceptor: UserSession

    @Inject
    lateinit var userNavigation: UserNavigation

    /**
     * Read once, on first access. API 33 and later use the typed getParcelable and older versions
     * the untyped one. The !! throws when the argument is missing or is not an InternalWebPayload.
     */
    private val payload by lazy {
        requireArguments().let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("PAYLOAD", InternalWebPayload::class.java)
            } else {
                it.getParcelable<InternalWebPayload>("PAYLOAD")
            }
        }!!
    }

    private val chromeClient: WebChromeClient = object : ChromeClient() {
        override fun onProgressChanged(
            view: WebView,
            newProgress: Int
        ) {
            super.onProgressChanged(view, newProgress)

            binding.progressBar.progress = newProgress

            // Progress from 0 to 99 keeps the bar visible; at 100 the page has finished loading
            // and the bar is hidden.
            binding.progressBar.visibility = if (newProgress in 0..99) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun getChromeClient(): WebChromeClient {
        return chromeClient
    }

    /**
     * Receives results from the JavaScript bridge. Each branch ends by finishing the activity,
     * except a verified result whose state comes back as Loading or Empty, which leaves the screen
     * open.
     */
    private val certificationListener = object : CertificationBridge.CertificationListener {
        override fun onVerified(certificationResult: PassWebResponse) {

            // Any exception escaping certify, including one thrown by the use cases, is reported
            // as a missing response, so the caller still gets a result.
            val handler = CoroutineExceptionHandler { context, throwable ->
                onNoResponse()
                throwable.printStackTrace()
            }

            // The coroutine is tied to the view lifecycle, so it is cancelled if the view is
            // destroyed before certify returns. The launched scope is handed to handleResult so
            // that handleFailure can cancel it.
            this@CertificationWebFragment.viewLifecycleOwner.lifecycleScope.launch(handler) {
                certify(
                    certificationResult,
                    {
                        handleResult(certificationResult, this, it)
                    },
                    {
                        handleErrorCallback(it)
                    }
                )
            }
        }

        override fun onNoResponse() {
            // Result code 1 equals RESULT_FIRST_USER, which keeps it apart from RESULT_OK and
            // RESULT_CANCELED for the caller; a fixed Korean message goes in the "message" extra.
            requireActivity().setResult(1, Intent().apply {
                putExtra(
                    "message",
                    "본인 인증이 정상처리되지 않았습니다."
                )
            })
            finishActivity()
        }

        override fun onMinorAge() {
            // The dialog cannot be dismissed, so its button is the only way out, and it always
            // cancels the activity.
            showTitleDescriptionSingleButtonDialog(
                requireContext(),
                title = "회원가입 제한 안내",
                description = "하나로 서비스는 만 14세 이상 이용이 가능합니다.",
                submitButtonText = "확인",
                cancelable = false,
                onClickSubmitButton = { finishWithCancel() }
            )
        }

        private fun finishWithCancel() {
            requireActivity().setResult(Activity.RESULT_CANCELED)
            finishActivity()
        }

        private fun handleResult(
            certificationResult: PassWebResponse,
            scope: CoroutineScope,
            payload: Serializable, // 모든 타입 처리
        ) {
            // The three typed payloads built by certify are returned as they are under
            // "certificationResult". Anything else comes from the name check; for that case the
            // user info is refreshed and the user id is returned instead.
            when (payload) {
                is CertificationEntity.SignUpPayload -> {
                    requireActivity().setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("certificationResult", payload)
                    })
                    finishActivity()
                }

                is CertificationEntity.FindPasswordPayload -> {
                    requireActivity().setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("certificationResult", payload)
                    })
                    finishActivity()
                }

                is CertificationEntity.MainAccountLinkPayload -> {
                    requireActivity().setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("certificationResult", payload)
                    })
                    finishActivity()
                }

                else -> {
                    // The refresh decides the final result: on success the user id goes to
                    // setResult, and on failure the flow ends through handleFailure.
                    userManagerInterceptor.refreshUserInfo(
                        onSuccess = {
                            setResult(certificationResult, it)
                        },
                        onFailure = {
                            handleFailure(scope, it)
                        }
                    )
                }
            }
        }

        private fun setResult(
            certificationResult: PassWebResponse,
            userId: String
        ) {
            // Besides the user id and di, a MainAccountLinkPayload is rebuilt from the raw
            // response with nulls replaced by empty strings. Its gender comes from the cached user
            // info, not from the response, and is empty if no user info is cached.
            requireActivity().setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("user_id", userId)
                putExtra("di", certificationResult.di)
                putExtra(
                    "main_account_link_payload", CertificationEntity.MainAccountLinkPayload(
                        hmac = certificationResult.hmac ?: "",
                        timestamp = certificationResult.timestamp ?: "",
                        name = certificationResult.name,
                        di = certificationResult.di ?: "",
                        phone = certificationResult.phone ?: "",
                        ci = certificationResult.ci ?: "",
                        gender = userManagerInterceptor.getUserInfo()?.gender ?: "",
                        nationalInfo = certificationResult.nationalInfo ?: "",
                        birthDate = certificationResult.birthDate,
                    )
                )
            })
            finishActivity()
        }

        private fun handleFailure(
            scope: CoroutineScope,
            e: Throwable
        ) {
            onNoResponse()
            // Cancels the coroutine launched in onVerified once the result has already been set.
            scope.cancel()
        }

        private fun handleErrorCallback(e: Throwable) {
            onNoResponse()
        }
    }

    /**
     * Built lazily on the first createJsInterface call, pairing the base class's bridge listener
     * with certificationListener.
     */
    private val webInterface by lazy {
        CertificationBridge(getBridgeListener(), certificationListener)
    }

    /**
     * Given a JVM name because the property's default getter name would clash with the getWebView
     * override below.
     */
    @get:JvmName("webViewInstance")
    private val webView: WebView
        get() = binding.webView

    private val webViewClient: WebViewClient = object : CertificationWebViewClient() {
        override fun onPageFinished(
            view: WebView,
            url: String?
        ) {
            super.onPageFinished(view, url)
            // Both page callbacks post to the UI thread before touching views or the web view.
            this@CertificationWebFragment.requireActivity().runOnUiThread {
                updateVisibility()
            }
        }

        override fun onPageStarted(
            view: WebView,
            url: String?,
            favicon: Bitmap?
        ) {
            super.onPageStarted(view, url, favicon)
            this@CertificationWebFragment.requireActivity().runOnUiThread {
                injectScript()
            }
        }

        private fun updateVisibility() {
            // When connected, the page is shown and the retry header hidden; when offline it is
            // the reverse, so the retry button can reload the page.
            binding.webView.isVisible = networkConnectionChecker.isConnected()
            binding.header.root.isGone = networkConnectionChecker.isConnected()
        }

        private fun injectScript() {
            // Runs on every page start, so each navigation, reloads included, gets the script
            // returned by buildLocalStorageScript.
            getWebView().evaluateJavascript(viewModel.buildLocalStorageScript(), null)
        }
    }

    override fun createJsInterface(): WebViewJsBridge {
        return webInterface
    }

    override fun getWebView(): WebView {
        return webView
    }

    override fun createWebViewClient(): WebViewClient {
        return webViewClient
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // bindViews loads the URL, so it runs last, after super and the common side-effect
        // collection.
        collectCommonWebSideEffect()
        bindViews()
    }

    private fun bindViews() {

        binding.titleText.text = payload.title

        binding.imageView.setOnClickListener {
            finishActivity()
        }

        binding.header.retryButton.setOnClickListener {
            getWebView().reload()
        }

        // The URL is loaded only after the close and retry listeners are attached.
        getWebView().loadUrl(payload.url)
    }

    /**
     * Maps the verified response to a UiState by certification type. It then calls success only
     * for Success and failure only for Error; Loading and Empty call neither callback.
     */
    private suspend fun certify(
        certificationResult: PassWebResponse,
        success: (Serializable) -> Unit,
        failure: (Throwable) -> Unit,
    ) {
        // 성별
        var gender = Gender2.MALE

        // Any gender code other than "1", including null, is treated as female. For example, "2"
        // gives FEMALE, so the payloads carry "F".
        if (certificationResult.gender != Gender2.MALE.numberNotation)
            gender = Gender2.FEMALE

        // SignUp and MainAccountLink are built locally without any use case call, and FindPassword
        // asks existUserCheckUseCase whether the user exists. OTHERS, Privacy and every other type
        // go through the name check.
        val uiState = when (payload.type.toCertificationType()) {
            is CertificationPayload.OTHERS, is CertificationPayload.Privacy -> {
                checkName(certificationResult, gender)
            }
            // 회원가입
            is CertificationPayload.SignUp -> {
                UiState.Success(
                    CertificationEntity.SignUpPayload.of().copy(
                        userDi = certificationResult.di ?: "",
                        name = certificationResult.name,
                        ci = certificationResult.ci ?: "",
                        hmac = certificationResult.hmac ?: "",
                        timestamp = certificationResult.timestamp ?: "",
                        phone = certificationResult.phone ?: "",
                        nationalInfo = certificationResult.nationalInfo ?: "",
                        birthDate = certificationResult.birthDate,
                        gender = gender.enNotation
                    )
                )
            }
            // 메인 계정 연동
            is CertificationPayload.MainAccountLink -> {
                UiState.Success(
                    CertificationEntity.MainAccountLinkPayload.of().copy(
                        name = certificationResult.name,
                        di = certificationResult.di ?: "",
                        ci = certificationResult.ci ?: "",
                        hmac = certificationResult.hmac ?: "",
                        timestamp = certificationResult.timestamp ?: "",
                        phone = certificationResult.phone ?: "",
                        nationalInfo = certificationResult.nationalInfo ?: "",
                        birthDate = certificationResult.birthDate,
                        gender = gender.enNotation
                    )
                )
            }
            // 비밀번호 찾기
            is CertificationPayload.FindPassword -> {
                // hmac and timestamp are passed through even when null, while di and phone default
                // to empty strings.
                val result = existUserCheckUseCase(
                    di = certificationResult.di ?: "",
                    name = certificationResult.name,
                    phone = certificationResult.phone ?: "",
                    timestamp = certificationResult.timestamp,
                    hmac = certificationResult.hmac,
                )

                // Only Success becomes a payload. Its account fields (id, name, email, provider,
                // createdAt) come from the use case result, and its identity fields come from the
                // certification response.
                when (result) {
                    is UiState.Success -> {
                        UiState.Success(
                            CertificationEntity.FindPasswordPayload.of().copy(
                                userId = result.data.id ?: "",
                                userDi = certificationResult.di ?: "",
                                name = result.data.name,
                                email = result.data.email ?: "",
                                ci = certificationResult.ci ?: "",
                                hmac = certificationResult.hmac ?: "",
                                timestamp = certificationResult.timestamp ?: "",
                                phone = certificationResult.phone ?: "",
                                nationalInfo = certificationResult.nationalInfo ?: "",
                                birthDate = certificationResult.birthDate,
                                gender = gender.enNotation,
                                provider = result.data.provider ?: "",
                                createdAt = result.data.createdAt ?: ""
                            )
                        )
                    }

                    is UiState.Error -> {
                        UiState.Error(result.error)
                    }

                    is UiState.Loading -> {
                        UiState.Loading
                    }

                    is UiState.Empty -> {
                        UiState.Empty
                    }
                }
            }

            else -> {
                checkName(certificationResult, gender)
            }
        }

        if (uiState is UiState.Success) {
            success(uiState.data)
        }

        if (uiState is UiState.Error) {
            failure(uiState.error)
        }
    }

    /**
     * Returns the use case's UiState directly, so certify handles it like the other branches. Null
     * phone, ci, di and nationalInfo become empty strings, while hmac and timestamp stay as
     * received.
     */
    private suspend fun checkName(
        certificationResult: PassWebResponse,
        gender: Gender2
    ) = nameCheckUseCase.execute(
        CertificationEntity.Request(
            name = certificationResult.name,
            phone = certificationResult.phone ?: "",
            birthDate = certificationResult.birthDate,
            gender = gender.enNotation,
            ci = certificationResult.ci ?: "",
            di = certificationResult.di ?: "",
            nationalInfo = certificationResult.nationalInfo ?: "",
            hmac = certificationResult.hmac,
            timestamp = certificationResult.timestamp,
        )
    )
}
