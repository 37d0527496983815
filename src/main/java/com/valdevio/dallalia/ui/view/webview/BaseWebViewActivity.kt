/*
 * Hosts a WebView whose page talks to the app through a JavaScript bridge object, with subclasses
 * supplying the bridge, the view, the page type and both clients. onCreate binds the layout and
 * then calls setupBridge, which applies the WebView settings, registers the bridge under the page
 * type's name and routes its four callbacks: loading visibility to a dialog, named events and
 * screen names to the event tracker, and page names to the chat service. onDestroy releases the
 * bridge share, the WebView and the binding before the superclass teardown.
 */
package com.valdevio.dallalia.ui.view.webview

import app.analytics2.EventTracker
import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.chat.ChatService
import com.valdevio.dallalia.presentation.model.UserManager
import com.google.gson.Gson
import config.BuildFlags
import java.lang.reflect.Type
import javax.inject.Inject
import app.dialog2.FadeDialog
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import app.webview.bridge.JsBridge

abstract class BaseWebViewActivity(private val layoutResId: Int) : AppCompatActivity(layoutResId) {

    abstract val bridge: JsBridge
    abstract val webView: WebView
    abstract val webPageType: WebPageType

    /**
     * Every constant carries the same bridge name, so the page sees the same JavaScript object
     * name whichever type a subclass picks.
     */
    enum class WebPageType(val bridgeName: String) {
        INFANT_EXAMINATION("Ddocdoc"),
        NORMAL("Ddocdoc"),
        CERTIFICATION("Ddocdoc"),
        AGREEMENT("Ddocdoc"),
        PRE_QUESTIONNAIRE("Ddocdoc"),
        EMERGENCY_QUESTIONNAIRE("Ddocdoc"),
        DDOCDOC_EVENT("Ddocdoc"),
        USER_EXIST_CERTIFICATION("Ddocdoc"),
        HEALTH_CHECKUP_QUESTIONNAIRE("Ddocdoc"),
        WAITINGS("Ddocdoc"),
        HOSPITAL("Ddocdoc"),
        TOSS_PAYMENT("Ddocdoc")
    }

    @Inject
    lateinit var dfineryManager: EventTracker

    @Inject
    lateinit var channelIoManager: ChatService

    lateinit var binding: ViewDataBinding

    /**
     * Read once when the activity object is constructed, so a later login does not change this
     * value.
     */
    val userInfoSaved: Boolean = UserManager.isUserInfoSaved()

    /**
     * The dialog is built on the first use of loadingDialog, not when the activity is constructed.
     */
    val bridgeLazy = lazy { FadeDialog(this) }
    val loadingDialog: FadeDialog by bridgeLazy

    abstract val webViewClient: WebViewClient
    abstract val webChromeClient: WebChromeClient

    // region Setup Methods

    @SuppressLint("SetJavaScriptEnabled")
    fun configureWebView(view: WebView) {
        view.settings.apply {
            javaScriptEnabled = true
            allowContentAccess = true
            databaseEnabled = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            useWideViewPort = true
            loadWithOverviewMode = true
            setJavaScriptCanOpenWindowsAutomatically(true)
            setSupportMultipleWindows(true)
            setGeolocationEnabled(true)
            builtInZoomControls = true
            displayZoomControls = false
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            textZoom = 100
            // Keeps the platform's default user agent and appends a token after a space instead of
            // replacing it.
            userAgentString = "$userAgentString Ddocdoc"
        }

        view.webViewClient = webViewClient
        view.webChromeClient = webChromeClient

        // Inspection of web contents is switched on only in non-release builds; this is a static,
        // process-wide setting, not one per view.
        WebView.setWebContentsDebuggingEnabled(!BuildFlags.IS_RELEASE)
        // The page reaches the bridge as a global object with this name; the interface becomes
        // visible to pages loaded after this call.
        view.addJavascriptInterface(bridge, webPageType.bridgeName)
    }

     /**
      * Called from onCreate after binding is set; an override has to call configureWebView, or
      * this method, for the clients and the bridge to be registered.
      */
     open fun setupBridge() {
        configureWebView(webView)

        bridge.progressCallback = { isVisible ->
            setLoadingVisible(isVisible)
        }

        bridge.eventCallback = { eventName, jsonData ->
            handleBridgeMessage(eventName, jsonData)
        }

        bridge.channelTalkCallback = { pageName ->
            handleNavigatePage(pageName)
        }

        bridge.extraCallback = { data ->
            handleBridgeData(data)
        }
    }

    // endregion

    // region Callback Handlers

    fun setLoadingVisible(isVisible: Boolean) {
        loadingDialog.apply {
            if (isVisible) show() else dismiss()
        }
    }

    fun handleBridgeMessage(eventName: String, jsonData: String?) {
        // A null payload passes null to the tracker; otherwise the JSON is parsed into a raw Map,
        // where Gson turns numbers into Double, e.g. {"count":2} becomes count=2.0.
        val eventData = jsonData?.let { Gson().fromJson<Map<*, *>>(it, Map::class.java as Type) }
        dfineryManager.logEvent(eventName, eventData)
    }

    fun handleNavigatePage(pageName: String) {
        // The page is set before boot so that it is already in place when the chat service starts
        // with this activity.
        channelIoManager.setPage(pageName)
        channelIoManager.boot(this)
    }

    fun handleBridgeData(data: String) {
        dfineryManager.logScreen(data)
    }

    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is assigned before setupBridge runs, so a webView implementation that reads from
        // binding finds it set.
        binding = DataBindingUtil.setContentView(this, layoutResId)
        binding.setLifecycleOwner(this)
        setupBridge()
    }

    override fun onDestroy() {
        // Teardown runs bridge, view, binding and then super, so the WebView is destroyed while
        // the activity is still alive.
        bridge.cancelKakaoShare()
        webView.destroy()
        binding.unbind()
        super.onDestroy()
    }



}
