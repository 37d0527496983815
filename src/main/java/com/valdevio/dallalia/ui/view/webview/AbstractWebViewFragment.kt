/*
 * Hosts a WebView for subclasses. It configures the view's settings, exposes a JS bridge under the
 * name "Ddocdoc", and keeps the page's localStorage token keys in step with the app's stored
 * tokens. Calls from the page arrive through jsBridge callbacks, which are wired by extension
 * functions in the companion. A token request goes to the WebViewModel as GetUserToken, and the
 * answer returns on viewModel.events as SetUserToken, which writes the tokens, or DeleteUserToken,
 * which removes them. buildInitScript only returns a script string; it does not run it.
 */
package com.valdevio.dallalia.ui.view.webview

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.viewModels
import app.analytics2.EventTracker
import androidx.databinding.ViewDataBinding as LayoutBinding
import app.webview.bridge.JsBridge
import app.chat.ChatService
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.web.CommonWebViewEvent
import com.google.gson.Gson
import buildinfo.BuildConfig
import app.fragment2.BaseActivity2
import app.fragment2.BaseBindingFragment
import app.global.AppGlobals
import javax.inject.Inject
import lifecycleutil.launchWithLifecycle
import app.state2.Availability
import ui.WebCallbacks as TextBuffer
import ui.WebViewController as VisitedHospitalViewModel
import webview.WebViewModel

/**
 * 웹뷰를 포함하는 기본 프래그먼트 추상 클래스입니다.
 * 웹뷰 설정, JS 브리지 연동, 토큰 주입 등 공통 기능을 처리합니다.
 */
abstract class AbstractWebViewFragment<VB : LayoutBinding, WVC : VisitedHospitalViewModel, WCC : TextBuffer> : BaseBindingFragment<VB, WebViewModel>() {

    /**
     * viewModels() scopes the model to this fragment instance, so every subclass fragment has its
     * own events stream.
     */
    override val viewModel: WebViewModel by viewModels()

    @Inject lateinit var eventHandler: Availability
    @Inject lateinit var dfineryManager: EventTracker
    @Inject lateinit var channelIoManager: ChatService

    /**
     * Must be ready by onViewCreated, because setupWebView reads it there. It is destroyed in
     * onDestroyView, so it must not be reused afterwards.
     */
    abstract val webView: WebView
    abstract val jsBridge: JsBridge
    /**
     * Called from configureWebView, and the new instance is assigned to the WebView as its client.
     */
    abstract fun createWebViewClient(): WVC
    abstract fun createChromeClient(): WCC

    /**
     * These extensions live in the companion, so inside the class they can be called like members,
     * as bindViewModelEvents does with setupJsBridge.
     */
    companion object {
        /**
         * 웹 브릿지 콜백 설정
         */
        fun AbstractWebViewFragment<*, *, *>.setupJsBridge() {
            // 로딩 상태 콜백 설정
            jsBridge.progressCallback = { isLoading ->
                if (isLoading) {
                    (activity as? BaseActivity2)?.showProgress()
                } else {
                    (activity as? BaseActivity2)?.hideProgress()
                }
            }

            // 로그인 콜백 설정
            jsBridge.loginCallback = {
                onLoginSuccess()
            }

            // 공유하기 콜백 설정
            jsBridge.shareCallback = { message ->
                shareText(message.orEmpty())
            }

            // 사용자 토큰 콜백 설정
            jsBridge.userTokenCallback = { eventName ->
                requestUserToken(eventName)
            }

            // 이벤트 로깅 콜백 설정
            jsBridge.eventCallback = { name, params ->
                dispatchWebMessage(name, params)
            }

            // 채널톡 콜백 설정
            jsBridge.channelTalkCallback = { tag ->
                openChannel(tag)
            }

            // 분석 데이터 전달 콜백 설정
            jsBridge.extraCallback = { url ->
                forwardDfineryData(url)
            }
        }

        /**
         * 채널톡 열기
         */
        fun AbstractWebViewFragment<*, *, *>.openChannel(tag: String) {
            // The page tag is set before boot is called with the host activity. requireActivity
            // throws if the fragment is not attached.
            channelIoManager.apply {
                setPage(tag)
                boot(requireActivity())
            }
        }

        fun AbstractWebViewFragment<*, *, *>.forwardDfineryData(url: String) {
            dfineryManager.logScreen(url)
        }

        /**
         * 로그인 성공 시 호출되는 메서드
         */
        private fun AbstractWebViewFragment<*, *, *>.onLoginSuccess() {
            // Methods exposed through addJavascriptInterface run off the UI thread, while WebView
            // calls belong on it, so the injection is posted to the view's queue.
            webView.post {
                runLoginInjection()
            }
        }

        private fun AbstractWebViewFragment<*, *, *>.runLoginInjection() {
            // Any exception thrown by the injection is caught and dropped, so a failed injection
            // ends silently.
            runCatching { injectLoginSession() }
        }

        /**
         * 로그인 세션 주입
         */
        private fun AbstractWebViewFragment<*, *, *>.injectLoginSession() {
            // The three token writes are queued before the loginSuccess dispatch. Page listeners
            // for that event therefore find the tokens already in localStorage.
            webView.apply {
                // 토큰 정보 LocalStorage에 저장
                evaluateJavascript("localStorage.setItem('userToken','${DdocDocToken.getToken()}');", null)
                evaluateJavascript("localStorage.setItem('userTokenExpireDate','${DdocDocToken.getExpireDate()}');", null)
                evaluateJavascript("localStorage.setItem('userRefreshToken','${DdocDocToken.getRefreshToken()}');", null)

                // 로그인 성공 이벤트 발송
                evaluateJavascript("(function() { window.dispatchEvent(loginSuccess); })();", null)
            }
        }

        /**
         * 텍스트 공유
         */
        fun AbstractWebViewFragment<*, *, *>.shareText(message: String) {
            // Posted for the same threading reason as onLoginSuccess.
            webView.post {
                launchShareIntent(message)
            }
        }

        /**
         * 공유 인텐트 실행
         */
        private fun AbstractWebViewFragment<*, *, *>.launchShareIntent(message: String) {
            // The plain-text send intent is wrapped in a chooser titled "공유하기", so the user picks
            // the target app each time.
            Intent(Intent.ACTION_SEND).apply {
                type = "text/*"
                putExtra(Intent.EXTRA_TEXT, message)
            }.let { intent ->
                Intent.createChooser(intent, "공유하기").also {
                    requireActivity().startActivity(it)
                }
            }
        }

        /**
         * 사용자 토큰 요청
         */
        fun AbstractWebViewFragment<*, *, *>.requestUserToken(eventName: String) {
            // Nothing is returned here. The ViewModel answers through events, and
            // observeEventResults passes the eventName carried by the result to injectUserToken.
            viewModel.handleEvent(
                CommonWebViewEvent.Event.GetUserToken(eventName)
            )
        }

        /**
         * 이벤트 로깅
         */
        fun AbstractWebViewFragment<*, *, *>.dispatchWebMessage(eventName: String, params: String?) {
            // When params is null, logEvent receives a null map. Otherwise the JSON is parsed into
            // an untyped Map, and malformed JSON makes fromJson throw at this point.
            val paramMap = params?.let { Gson().fromJson(it, Map::class.java) }
            dfineryManager.logEvent(eventName, paramMap)
        }
    }

    /**
     * 사용자 토큰 설정
     */
    fun injectUserToken(eventName: String) {
        // Called when a SetUserToken result arrives. It writes the same three keys as
        // injectLoginSession, but dispatches an event only when one is named.
        webView.apply {
            // 토큰 정보 LocalStorage에 저장
            evaluateJavascript("localStorage.setItem('userToken','${DdocDocToken.getToken()}');", null)
            evaluateJavascript("localStorage.setItem('userTokenExpireDate','${DdocDocToken.getExpireDate()}');", null)
            evaluateJavascript("localStorage.setItem('userRefreshToken','${DdocDocToken.getRefreshToken()}');", null)

            // 특정 이벤트가 지정된 경우 해당 이벤트 발송
            if (eventName.isNotEmpty() && isScriptIdentifier(eventName)) {
                // The event name is spliced into script as a global identifier. For example,
                // "cart" yields window.dispatchEvent(cartTokenRefresh), while "cart-1" fails the
                // check and nothing is dispatched.
                evaluateJavascript(
                    "(function() { window.dispatchEvent(${eventName}TokenRefresh); })();",
                    null
                )
            }
        }
    }

    /**
     * The first character must be a letter, underscore or dollar sign, and the rest letters,
     * digits, underscores or dollars. An empty string never matches.
     */
    private fun isScriptIdentifier(name: String): Boolean =
        name.matches(Regex("[\\p{L}_\$][\\p{L}\\p{N}_\$]*"))

    /**
     * 구독 설정 및 이벤트 처리
     */
    private fun observeEventResults() {
        // Collection is launched against viewLifecycleOwner instead of the fragment, so it is
        // bound to the current view.
        viewLifecycleOwner.launchWithLifecycle {
            viewModel.events.collect { result ->
                when (result) {
                    is CommonWebViewEvent.EventResult.SetUserToken -> {
                        injectUserToken(result.eventName)
                    }
                    is CommonWebViewEvent.EventResult.DeleteUserToken -> {
                        clearUserToken()
                    }
                }
            }
        }
    }

    /**
     * 웹뷰 설정
     */
    private fun configureWebView(webView: WebView) {
        // JavaScript and DOM storage must both be on, because every token exchange with the page
        // goes through localStorage.
        webView.settings.apply {
            // 기본 웹뷰 설정
            javaScriptEnabled = true
            allowContentAccess = true
            databaseEnabled = true
            domStorageEnabled = true
            // Every page load bypasses the cache and goes to the network.
            cacheMode = WebSettings.LOAD_NO_CACHE

            // 화면 설정
            useWideViewPort = true
            loadWithOverviewMode = true
            javaScriptCanOpenWindowsAutomatically = true
            // With multiple windows supported, window.open requests go to the chrome client from
            // createChromeClient rather than replacing the current page.
            setSupportMultipleWindows(true)

            // 지오로케이션 설정
            setGeolocationEnabled(true)

            // 줌 설정
            builtInZoomControls = true
            // Pinch zoom works, but the on-screen zoom buttons are hidden.
            displayZoomControls = false

            // 보안 설정
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

            // 글자 크기 설정
            setTextZoom(100)

            // Appends " Ddocdoc" to the default user agent, so pages can tell they are inside the
            // app.
            userAgentString = "$userAgentString Ddocdoc"

        }

        // 웹뷰 클라이언트 설정
        webView.webViewClient = createWebViewClient()

        // 웹뷰 Chrome 클라이언트 설정
        webView.webChromeClient = createChromeClient()

        // 웹 콘텐츠 디버깅 설정
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);

        // JS 브리지 설정
        webView.addJavascriptInterface(jsBridge, "Ddocdoc")
    }

    /**
     * 기본 웹뷰 설정 (하위 클래스에서 오버라이드 가능)
     */
    open fun setupWebView() {
        // An override that skips super leaves the WebView without settings, clients or the bridge
        // interface.
        configureWebView(webView)
    }

    /**
     * 토큰 관련 로컬 스토리지 정리
     */
    fun clearUserToken() {
        // Removes the same three keys that injectUserToken writes. Called on a DeleteUserToken
        // result.
        webView.apply {
            evaluateJavascript("localStorage.removeItem('userToken');", null)
            evaluateJavascript("localStorage.removeItem('userTokenExpireDate');", null)
            evaluateJavascript("localStorage.removeItem('userRefreshToken');", null)
        }
    }

    /**
     * 플랫폼 정보 및 토큰 초기화 스크립트 생성
     */
    fun buildInitScript(): String {
        // Every statement ends with ";\n", so the whole string can be evaluated as one script.
        val script = StringBuilder()

        // 기기 정보, 앱 버전 및 플랫폼 설정
        script.apply {
            append("localStorage.setItem('dd-device-id','${AppGlobals.pref.getDeviceUuid()}');\n")
            append("localStorage.setItem('dd-app-version','10.29.2');\n")
            append("localStorage.setItem('dd-platform','android');\n")
            append("localStorage.setItem('dd-device-model','${Build.MODEL}');\n")
            append("localStorage.setItem('dd-device-os-version','${Build.VERSION.RELEASE}');\n")
        }

        // 토큰 상태에 따른 처리
        if (DdocDocToken.isTokenSaved()) {
            // With a saved token, the three keys are written; otherwise they are removed, so no
            // earlier session's values remain in the page.
            script.apply {
                append("localStorage.setItem('userToken','${DdocDocToken.getToken()}');\n")
                append("localStorage.setItem('userTokenExpireDate','${DdocDocToken.getExpireDate()}');\n")
                append("localStorage.setItem('userRefreshToken','${DdocDocToken.getRefreshToken()}');\n")
            }
        } else {
            script.apply {
                append("localStorage.removeItem('userToken');\n")
                append("localStorage.removeItem('userTokenExpireDate');\n")
                append("localStorage.removeItem('userRefreshToken');\n")
            }
        }

        // The caller must run this script itself, for example through evaluateJavascript.
        return script.toString()
    }

    /**
     * JS 브리지 콜백 바인딩
     */
    open fun bindViewModelEvents() {
        // Open for subclasses to add bindings. An override that skips super leaves every bridge
        // callback unset.
        setupJsBridge()
    }

    /**
     * 기본 설정 및 초기화를 수행하는 메인 설정 함수
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The WebView is configured and the bridge registered first, then results are collected,
        // and the bridge callbacks are assigned last.
        setupWebView()
        observeEventResults()
        bindViewModelEvents()
    }

    override fun onDestroyView() {
        // The bridge's pending share is cancelled before the WebView is destroyed and the binding
        // unbound, and only then does super run.
        jsBridge.cancelKakaoShare()
        webView.destroy()
        requireBinding().unbind()
        super.onDestroyView()
    }
}
