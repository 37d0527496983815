/*
 * Hosts one web page in a WebView and connects it to the app, with the page's behaviour chosen by
 * the WebType passed in the launching intent. Launch extras are parsed lazily into one payload,
 * which drives the toolbar layout, the bridge object exposed to JavaScript, the back-button rules
 * and which scripts get injected. The page calls the bridge, whose callbacks post work back to the
 * UI thread or into the view model, and the view model's results come back through a
 * lifecycle-bound collector that writes tokens into the page's localStorage. Page loads trigger
 * token, user-info and app-version scripts, and links with schemes other than http, https and
 * javascript are handed to other apps.
 */
package com.valdevio.dallalia.ui.view.webview

import app.analytics2.EventTracker
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import android.view.View
import android.webkit.JsResult
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import args.WebViewArgs
import buildinfo.BuildConfig
import app.chat.ChatService
import com.valdevio.dallalia.feature.core_web.navigation.payload.WindowPayload
import com.valdevio.dallalia.presentation.enumeration.WebType
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.InfantInfo
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.web.CommonWebViewEvent
import com.google.gson.Gson
import lifecycleutil.launchWithLifecycle
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding3.WebActivityBinding
import designsystem.R as DesignR
import app.dialog2.showConfirmDialog
import app.dialog2.showSingleButtonDialog
import app.dialog2.showTitleDescriptionDialog
import app.dialog2.showTitleDescriptionSingleButtonDialog
import app.global.AppGlobals
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import localization.R as StringR
import logging.Logger2
import app.navigation2.Navigator
import webview.WebViewModel
import app.webview.bridge.ExaminationJsBridge
import app.webview.bridge.JsBridge

@AndroidEntryPoint
class WebViewActivity : Hilt_WebViewActivity() {

    /**
     * Receives GetUserToken requests from the bridge and emits the results handled in
     * initEventCollector; it also builds the localStorage script run on each page start.
     */
    private val viewModel: WebViewModel by viewModels()

    /**
     * Used only by trackPage, which sets the page name on it and then calls boot.
     */
    @Inject
    lateinit var channelIoManager: ChatService

    /**
     * Receives the events and user properties that the page sends through the bridge's
     * eventCallback and extraCallback.
     */
    @Inject
    lateinit var dfineryManager: EventTracker

    // View binding
    lateinit var binding: WebActivityBinding
    /**
     * Holds the delayed user-info timers from onPageFinished so that onDestroy can dispose of any
     * still pending before the WebView is destroyed.
     */
    val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Parsed on first access, so it must not be read before the activity has its intent; onCreate
     * reads it first through payload.title.
     */
    private val payload by lazy { parsePayload() }

    /** Whether [url] is on the host the screen was opened for: only such pages get the tokens. */
    private fun isOnOpenedHost(url: String?) = Uri.parse(url ?: "").host == Uri.parse(payload.url).host

    /**
     * Both bridges are created lazily; onDestroy touches both, so a bridge the page never used is
     * still created there just to be cancelled.
     */
    private val defaultBridge by lazy { JsBridge(this) }
    private val infantBridge by lazy { ExaminationJsBridge(this) }

    /**
     * Removes all three token keys that buildInitialScript, the SetUserToken result and
     * injectLoginSuccessScript write, and runs when the view model emits DeleteUserToken.
     */
    private fun clearUserTokens() {
        binding.webView.evaluateJavascript("localStorage.removeItem('userToken');", null)
        binding.webView.evaluateJavascript("localStorage.removeItem('userTokenExpireDate');", null)
        binding.webView.evaluateJavascript("localStorage.removeItem('userRefreshToken');", null)
    }

    private fun loadCurrentPage() {
        binding.webView.loadUrl(payload.url)
    }

    /**
     * Chooses the script run 500 ms after a fully loaded page when user info is saved.
     * INFANT_EXAMINATION passes the infant info as a JSON object. DDOCDOC_EVENT passes four quoted
     * strings, and with no saved user the string template writes the text null inside the quotes.
     * Every other type writes or removes the tokens.
     */
    private fun buildInitialScript(): String {
        val script = when (payload.type) {
            WebType.INFANT_EXAMINATION -> {
                "updateUserInfo(${AppGlobals.gson.toJson(payload.infantInfo)});"
            }
            WebType.DDOCDOC_EVENT -> {
                "updateUserInfo(" +
                        "\"" + payload.eventKey + "\", " +
                        "\"" + DdocDocToken.getToken() + "\", " +
                        "\"" + UserManager.getUser()?.recCode + "\", " +
                        "\"" + UserManager.getUser()?.name + "\");"
            }
            else -> {
                val sb = StringBuilder()
                // Checks the WebView's current URL rather than the payload URL, so after the page
                // navigates to another host the tokens are removed instead of written.
                if (DdocDocToken.isTokenSaved() && isOnOpenedHost(binding.webView.url)) {
                    sb.append("localStorage.setItem('userToken','${DdocDocToken.getToken()}');").append("\n")
                    sb.append("localStorage.setItem('userTokenExpireDate','${DdocDocToken.getExpireDate()}');").append("\n")
                    sb.append("localStorage.setItem('userRefreshToken','${DdocDocToken.getRefreshToken()}');").append("\n")
                } else {
                    sb.append("localStorage.removeItem('userToken');").append("\n")
                    sb.append("localStorage.removeItem('userTokenExpireDate');").append("\n")
                    sb.append("localStorage.removeItem('userRefreshToken');").append("\n")
                }
                sb.toString()
            }
        }
        return script
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Init binding
        binding = WebActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Falls back to the URL when no title was passed, and the EMERGENCY_QUESTIONNAIRE branch
        // below overrides this value again.
        currentScreenName = payload.title ?: payload.url
        // Init view
        when(payload.type) {
            // This type has no back action (onBackPressed ignores it), so the delayed close image
            // is the only way out, and it always goes through the confirmation dialog.
            WebType.EMERGENCY_QUESTIONNAIRE -> {
                // The close button only appears after a short delay
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.imageView.setVisibility(View.VISIBLE)
                }, 5000)
                binding.imageView.setOnClickListener {
                    confirmClose()
                }
                currentScreenName = "코로나문진"
                binding.toolbar.setToolBarLine(0)
            }
            // setupToolbar runs after this block and hides the toolbar when the title is empty, so
            // the VISIBLE set here only lasts when a title was passed.
            WebType.HEALTH_CHECKUP_QUESTIONNAIRE -> {
                binding.toolbar.setVisibility(View.VISIBLE)
                binding.toolbar.setBackBtnClickListener {
                    confirmClose()
                }
                binding.toolbar.setCancelButton()
                binding.imageView.setVisibility(View.GONE)
                binding.toolbar.setToolBarLine(8)
            }
            WebType.MEMBERSHIP_QUESTION -> {
                binding.imageView.setVisibility(View.GONE)
                binding.toolbar.setRight1Btn(DesignR.drawable.ic_close){
                    closeScreen()
                }
                binding.toolbar.setBackButtonVisible(View.GONE)
                binding.toolbar.setToolBarLine(8)
            }
            else -> {
                binding.imageView.setVisibility(View.GONE)
                binding.toolbar.setToolBarLine(0)
            }
        }

        // The WebView clients and the JavaScript interface must be installed before
        // loadCurrentPage, or the first page would load without URL handling, dialogs or the
        // bridge.
        setupToolbar()
        setupWebView()
        initEventCollector()
        loadCurrentPage()
    }


    private fun setupToolbar() {
        if (!payload.title.isNullOrEmpty()) {
            binding.toolbar.setVisibility(View.VISIBLE)
            binding.toolbar.title = payload.title
            binding.toolbar.setCancelButton()
        } else {
            binding.toolbar.setVisibility(View.GONE)
        }
    }


    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun setupWebView() {

        // DOM storage must stay enabled, because every token script in this class reads or writes
        // window.localStorage.
        val webSettings = binding.webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.allowContentAccess = true
        webSettings.databaseEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true

        // Together with setSupportMultipleWindows, this makes window.open reach
        // DialogChromeClient.onCreateWindow, which opens the link in a new screen.
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.setSupportMultipleWindows(true)
        webSettings.setGeolocationEnabled(true)
        webSettings.displayZoomControls = false
        webSettings.builtInZoomControls = true
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webSettings.textZoom = 100

        // Appends a fixed suffix to the platform user agent so that the server and page can tell
        // they are running inside this app.
        var userAgent: String = binding.webView.getSettings().getUserAgentString()
        val addedUserAgent = " Ddocdoc"
        userAgent += addedUserAgent

        webSettings.userAgentString = userAgent

        binding.webView.webChromeClient = DialogChromeClient()
        binding.webView.webViewClient = PageNavigationClient()


        // The page sees either the infant bridge or the default bridge under one interface name,
        // chosen by type.
        binding.webView.addJavascriptInterface(getBridge(), getInterfaceName())
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG)

        // Important: Register event handlers
        defaultBridge.apply {
            loginCallback = {
                onLoginSucceeded()
            }
            userTokenCallback = { eventName ->
                viewModel.handleEvent(CommonWebViewEvent.Event.GetUserToken(eventName))
            }
            progressCallback = { visible ->
                onBackVisibilityChanged(visible)
            }
            shareCallback = {
                onShareRequested(it)
            }
            eventCallback = { message, data ->
                trackEvent(message, data)
            }
            channelTalkCallback = {
                trackPage(it)
            }
            extraCallback = {
                handleEventData(it)
            }
        }
    }

    /**
     * Returns the same lazy instance on every call, so the object registered in setupWebView is
     * the one whose callbacks were assigned.
     */
    fun getBridge(): JsBridge {
        return when (payload.type) {
            WebType.INFANT_EXAMINATION -> infantBridge
            else -> defaultBridge
        }
    }

    /**
     * launchWithLifecycle ties collection to the activity lifecycle. Each result is applied to the
     * WebView by evaluateJavascript on the collecting coroutine.
     */
    fun initEventCollector() {
        launchWithLifecycle {
            viewModel.events.collect { result ->
                when (result) {
                    CommonWebViewEvent.EventResult.DeleteUserToken -> {
                        clearUserTokens()
                    }

                    is CommonWebViewEvent.EventResult.SetUserToken -> {
                        binding.webView.evaluateJavascript(
                            "localStorage.setItem('userToken','${DdocDocToken.getToken()}');",
                            null
                        )
                        binding.webView.evaluateJavascript(
                            "localStorage.setItem('userTokenExpireDate','${DdocDocToken.getExpireDate()}');",
                            null
                        )
                        binding.webView.evaluateJavascript(
                            "localStorage.setItem('userRefreshToken','${DdocDocToken.getRefreshToken()}');",
                            null
                        )
                        // Dispatches a page-global event object named from the request. For
                        // example, an eventName of foo dispatches fooTokenRefresh, so the page
                        // must have defined that global before the result arrives.
                        binding.webView.evaluateJavascript(
                            "(function() { window.dispatchEvent(${result.eventName}TokenRefresh); })();",
                            null
                        )
                    }
                }
            }
        }
    }


    /**
     * Timers are disposed before the WebView is destroyed, so a pending UserInfoScriptConsumer
     * cannot run a script on a destroyed view.
     */
    override fun onDestroy() {
        defaultBridge.cancelKakaoShare()
        infantBridge.cancelKakaoShare()
        disposables.dispose()
        binding.webView.destroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        when(payload.type) {
            WebType.EMERGENCY_QUESTIONNAIRE -> { }
            WebType.HEALTH_CHECKUP_QUESTIONNAIRE -> {
                confirmClose()
            }
            WebType.MEMBERSHIP_QUESTION -> {
                closeScreen()
            }
            // Closing is left to the page. The script asks it to close, and the activity does not
            // finish here.
            WebType.INFANT_EXAMINATION -> {
                runScript("callExaminationClose();")
            }
            WebType.AGREEMENT -> {
                closeScreen()
            }else -> {
                handleBack()
            }
        }
    }

    /**
     * Only the two questionnaire types show a dialog. EMERGENCY_QUESTIONNAIRE sets RESULT_OK with
     * isCancel set to true before closing, while HEALTH_CHECKUP_QUESTIONNAIRE closes without
     * setting a result. Other types do nothing.
     */
    fun confirmClose() {
        when(payload.type) {
            WebType.EMERGENCY_QUESTIONNAIRE -> {
                showConfirmDialog(
                    "사전문진 팝업창을 닫으시겠습니까?\n원내 감염 방지를 위해 꼭 참여 부탁드립니다.",
                    "확인",
                    {
                        val intent = Intent().apply {
                            putExtra("isCancel", true)
                        }
                        setResult(RESULT_OK, intent)
                        closeScreen()
                    },
                    "취소")
            }
            WebType.HEALTH_CHECKUP_QUESTIONNAIRE -> {
                showConfirmDialog(
                    getString(StringR.string.close_confirm_message),
                    getString(StringR.string.close_confirm_ok),
                    {
                        finishOfCancel()
                    },
                    getString(StringR.string.close_confirm_cancel))
            }
            else -> { }
        }
    }

    private fun finishOfCancel() {
        closeScreen()
    }

    /**
     * Walks back through the WebView history first and closes the screen only when no history is
     * left.
     */
    fun handleBack() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            if (payload.type == WebType.PRE_QUESTIONNAIRE) {
                // The stored callback is run once and then cleared, so a later back press or
                // another screen cannot invoke it again.
                AppGlobals.userProfile?.invoke()
                AppGlobals.userProfile = null
            }
            closeScreen()
        }
    }

    inner class DialogChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // Values 0 to 99 show the bar with that value, and 100 (a complete load) hides it.
            if (newProgress >= 0 && newProgress < 100) {
                showProgressValue(newProgress)
            } else {
                hideProgressValue()
            }
        }

        override fun onCreateWindow(
            view: WebView,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?
        ): Boolean {

            // Reads the href of the focused link into the message's data bundle under the url key,
            // instead of creating a child WebView. resultMsg is not used, and returning true keeps
            // the page from opening the window itself.
            val msg = view.handler.obtainMessage()
            view.requestFocusNodeHref(msg)

            Logger2.debug("message: " + msg.data)
            msg.data.getString("url")?.let {
                Navigator.openWebView(this@WebViewActivity, it)
            }
            return true
        }

        override fun onJsAlert(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            // A page can send a JSON object to get a titled dialog. Plain text such as hello fails
            // to parse, and runCatching turns that into null, so the plain dialog is shown
            // instead.
            val windowPayload = runCatching {
                Gson().fromJson(message, WindowPayload::class.java)
            }.getOrNull()

            if (windowPayload != null) {
                showTitleDescriptionSingleButtonDialog(
                    view.context, windowPayload.title.orEmpty(), windowPayload.message.orEmpty(),
                    windowPayload.confirmButtonText, cancelable = false
                ) {
                    // The JsResult must be resolved on every path, or the page's script stays
                    // blocked. cancelable set to false ensures the dialog can only be left through
                    // a button that resolves it.
                    result.confirm()
                }
            } else {
                showSingleButtonDialog(view.context, null, message, "확인", cancelable = false) {
                    result.confirm()
                }
            }
            return true
        }

        /**
         * Works like onJsAlert, but each button resolves the result, so confirm() in the page
         * returns true on submit and false on cancel.
         */
        override fun onJsConfirm(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            val windowPayload = runCatching {
                Gson().fromJson(message, WindowPayload::class.java)
            }.getOrNull()

            if (windowPayload != null) {
                showTitleDescriptionDialog(
                    view.context, windowPayload.title.orEmpty(), windowPayload.message.orEmpty(),
                    windowPayload.confirmButtonText,
                    cancelButtonText = windowPayload.cancelButtonText ?: "취소", cancelable = false,
                    onClickSubmitButton = { result.confirm() }, onClickCancelButton = { result.cancel() })
            } else {
                app.dialog2.showConfirmDialog(
                    view.context, null, message, "확인", cancelButtonText = "취소", cancelable = false,
                    onClickSubmitButton = { result.confirm() }, onClickCancelButton = { result.cancel() })
            }
            return true
        }
    }

    inner class PageNavigationClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url
            // A null URL, or a false returned from handleUrl, lets the WebView load the URL
            // itself.
            return if (url != null) {
                handleUrl(view, url.toString())
            } else {
                false
            }
        }

        @Suppress("DEPRECATION")
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            return if (url != null)
                handleUrl(view, url)
            else
                false
        }


        private fun handleUrl(view: WebView, url: String): Boolean {
            Logger2.debug("go next page: $url")
            if (url.startsWith("tel:")) {
                Navigator(this@WebViewActivity).dial(url)
            } else if (url.startsWith("sms:")) {
                val sms = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
                startActivity(sms)
            } else if (url.startsWith("intent:")) {
                try {
                    val intent: Intent =
                        Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    // Adding the browsable category and clearing component and selector limits the
                    // parsed intent to implicit resolution among browsable activities, instead of
                    // a specific component named in the URL.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    // A target package that has a launch intent is started directly. Otherwise the
                    // start is still tried, and only an ActivityNotFoundException leads to the
                    // store dialog.
                    if (intent.getPackage()?.let { packageManager.getLaunchIntentForPackage(it) } != null) {
                        startActivity(intent)
                    } else {
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            showSingleButtonDialog(
                                view.context,
                                null,
                                "서비스 이용에 필요한 앱 설치를 위해\n스토어로 이동합니다.",
                                "확인",
                                cancelable = false,
                            ) { openMarket(intent) }
                        }
                    }
                } catch (e: Exception) {
                    // A malformed intent: URL is only logged, and control still reaches the return
                    // true below, so the WebView does not try to load it.
                    Logger2.error("web view error: $e")
                }
            } else if (url.startsWith("market:")) {
                showSingleButtonDialog(
                    view.context,
                    null,
                    "서비스 이용에 필요한 앱 설치를 위해\n스토어로 이동합니다.",
                    "확인",
                    cancelable = false,
                ) { openUrl(url) }
            } else if (!URLUtil.isNetworkUrl(url) && !URLUtil.isJavaScriptUrl(url)) {
                val result = runCatching {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                }
                return result.isSuccess
            } else {
                return false
            }
            return true
        }

        private fun openUrl(url: String) {
            val urls = Intent(Intent.ACTION_VIEW)
            urls.data = Uri.parse(url)
            startActivity(urls)
        }

        private fun openMarket(intent: Intent) {
            val urlDown = "market://details?id=" + intent.getPackage()
            val intentDown = Intent(Intent.ACTION_VIEW)
            intentDown.data = Uri.parse(urlDown)
            startActivity(intentDown)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)

            // This script also writes the three token keys; like buildInitialScript, it goes only
            // to pages on the host the screen was opened for.
            if (isOnOpenedHost(url)) {
                // Posted to the UI thread because evaluateJavascript must run there.
                runOnUiThread { runScript(viewModel.buildLocalStorageScript()) }
            }
        }

        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            // onPageFinished can fire before a load is complete, so both scripts are injected only
            // when progress has reached 100. The user-info script is delayed 500 ms and delivered
            // on the main thread.
            if (UserManager.isUserInfoSaved() && view.progress == 100) {
                disposables.add(
                    Observable.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(UserInfoScriptConsumer(this@WebViewActivity))
                )
            }
            if (view.progress == 100) {
                runScript(getAppVersionScript())
            }
        }

        inner class UserInfoScriptConsumer(private val activity: WebViewActivity) : Consumer<Long> {
            /**
             * The timer's tick value is ignored. The script is rebuilt when the timer fires, so it
             * reflects the token and URL state at that moment, not at page finish.
             */
            override fun accept(tick: Long) {
                activity.runScript(activity.buildInitialScript())
            }
        }
    }

    fun showProgressValue(progress: Int) {
        binding.progressBar.visibility = View.VISIBLE
        binding.progressBar.progress = progress
    }

    fun hideProgressValue() {
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Bridge callbacks can arrive off the UI thread, so the work is posted to the WebView. Nothing
     * is injected when no token is saved.
     */
    protected fun onLoginSucceeded() {
        binding.webView.post {
            if (DdocDocToken.isTokenSaved()) injectLoginSuccessScript(this)
        }
    }

    private fun injectLoginSuccessScript(activity: WebViewActivity) {
        activity.binding.webView.evaluateJavascript(
            "localStorage.setItem('userToken','${DdocDocToken.getToken()}');",
            null
        )
        activity.binding.webView.evaluateJavascript(
            "localStorage.setItem('userTokenExpireDate','${DdocDocToken.getExpireDate()}');",
            null
        )
        activity.binding.webView.evaluateJavascript(
            "localStorage.setItem('userRefreshToken','${DdocDocToken.getRefreshToken()}');",
            null
        )
        // After all three keys are written, this dispatches the page-global loginSuccess event so
        // the page can react to the new tokens.
        activity.binding.webView.evaluateJavascript(
            "(function() { window.dispatchEvent(loginSuccess); })();",
            null
        )
    }

    /**
     * 외부에서 자바스크립트 실행시킬때 사용
     */
    fun runScript(script: String) {
        // Must be called on the UI thread, like every evaluateJavascript call in this class. The
        // result callback is null, so return values are discarded.
        binding.webView.evaluateJavascript(script, null)
    }

    fun getAppVersionScript(): String {
        // Sends a fixed version literal, and the page must define updateAppVersion for this to
        // have any effect.
        return "updateAppVersion(\"10.29.2\");"
    }

    protected fun onBackVisibilityChanged(visible: Boolean) {
        // Triggered by the bridge's progressCallback. It shows the activity's loading indicator
        // when visible is true and hides it otherwise, posting to the UI thread first.
        binding.webView.post { updateBackVisibility(visible, this) }
    }

    private fun updateBackVisibility(visible: Boolean, activity: WebViewActivity) {
        if (visible) activity.showLoading()
        else activity.hideLoading()
    }

    protected fun onShareRequested(shareUrl: String?) {
        binding.webView.post { shareText(this, shareUrl) }
    }

    /**
     * Opens a chooser for plain-text sharing. A null shareUrl is still sent, as a null text extra.
     */
    private fun shareText(activity: WebViewActivity, shareUrl: String?) {
        val message = shareUrl
        val intent = Intent()
        intent.setAction(Intent.ACTION_SEND)
        intent.setType("text/*")
        intent.putExtra(Intent.EXTRA_TEXT, message)
        activity.startActivity(Intent.createChooser(intent, "공유하기"))
    }

    protected fun trackEvent(eventName: String, paramsJson: String?) {
        // paramsJson is parsed into a map. A null paramsJson sends null params with the event
        // name.
        val params: Map<*, *>? = paramsJson?.let { json ->
            Gson().fromJson(json, Map::class.java)
        }
        dfineryManager.logEvent(eventName, params)
    }


    protected fun trackPage(pageName: String) {
        channelIoManager.setPage(pageName)

        // boot is called on every page report, always right after the page name is set.
        channelIoManager.boot(this)
    }

    protected fun handleEventData(data: String) {
        dfineryManager.setUserProperty(data)
    }

    /**
     * Reads every launch extra. A missing url becomes an empty string, and an infantInfo extra of
     * any other Parcelable type becomes null through the safe cast.
     */
    private fun parsePayload(): WebViewArgs {
        val type = getIntent().getSerializableExtra("type") as WebType
        val isGoMain = getIntent().getBooleanExtra("isGoMain", false)
        val infantInfo = getIntent().getParcelableExtra<Parcelable>("infantInfo") as? InfantInfo
        val eventKey = getIntent().getStringExtra("eventKey")
        val url = (getIntent().getStringExtra("url") ?: "")
        val title = getIntent().getStringExtra("title")
        return WebViewArgs(
            type,
            isGoMain,
            infantInfo,
            eventKey,
            url,
            title
        )
    }

    private val defaultInterface: String
        get() = "Ddocdoc"

    /**
     * Has a single else branch, so every type gets defaultInterface as the name the page uses to
     * reach the bridge.
     */
    fun getInterfaceName(): String {
        return when (payload.type) {
            else -> defaultInterface
        }
    }
}
