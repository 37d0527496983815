/*
 * Hosts a configured WebView in a fragment and connects it to native screens, dialogs and the
 * device. The page reaches the app through a JavaScript bridge whose callbacks become WebAction
 * values for the view model, and global login events take the same path. The view model's WebEvent
 * flow, collected by collectCommonWebSideEffect, then drives navigation, snackbars, sharing,
 * script evaluation and dialogs. The Chrome client handles popups, file picking and JS alert and
 * confirm, and the WebView client sends tel, sms and intent links to Android activities.
 * Subclasses supply the WebView, its client and its bridge, and must call
 * collectCommonWebSideEffect themselves, because onViewCreated does not.
 */
package com.valdevio.dallalia.feature.core_web

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import base.BaseFragment
import app.chat.ChatService as ChannelIoManager
import com.valdevio.dallalia.feature.core_web.navigation.InternalWebPayload
import com.valdevio.dallalia.feature.core_web.navigation.payload.WindowPayload
import com.google.gson.Gson
import app.core.EventHub
import app.core.ConnectivityChecker as NetworkConnectionChecker
import config.AppConfig
import navigation2.DeepLinkNavigator as DeepLinkNavigation
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.fragment.AccountRepository as LoginNavigation
import resources.R
import ui.snackbar.BuiltSnackbar as AppSnackbar
import ui.dismissAllDialogs
import ui.dismissDialog
import app.dialog2.showDescriptionDialog
import app.dialog2.showTitleDescriptionDialog
import app.dialog2.showTitleDescriptionSingleButtonDialog
import app.dialog2.showTitleSingleButtonDialog
import viewmodels.ViewModelFactoryHelper
import webnavigation.WebNavigation

/**
 * Base for web screens whose layout comes from a ViewBinding; the constructor lambda inflates that
 * binding. The binding is usable only between onCreateView and onDestroyView.
 */
abstract class BaseWebFragment<VB : ViewBinding>(private val inflater: (LayoutInflater) -> VB) : BaseFragment() {
    /**
     * Null before onCreateView and after onDestroyView; the binding property reads it through
     * checkNotNull.
     */
    private var currentBinding: VB? = null

    /**
     * Throws IllegalStateException if read outside the view lifecycle, e.g. from a callback that
     * arrives after onDestroyView.
     */
    val binding: VB
        get() = checkNotNull(currentBinding)

    /**
     * The property getter already has the JVM name getBinding, so this function is renamed to
     * requireBinding on the JVM to avoid a signature clash.
     */
    @JvmName("requireBinding")
    fun getBinding(): VB = binding

    /**
     * viewModels() below obtains WebScriptProvider through this factory, which wraps the default
     * factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactoryHelper.forFragment(this, super.defaultViewModelProviderFactory)

    /**
     * Injection runs here, before onCreate, so the lateinit fields are set before any lifecycle
     * code reads them. The casts throw ClassCastException if the application's component does not
     * implement WebFragmentInjector.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ((requireActivity().application as componentsupport.ComponentSource).component as WebFragmentInjector)
            .injectWebFragment(this)
    }

    /**
     * The parameter shadows the constructor lambda, so this.inflater is needed to reach the lambda
     * rather than the framework's LayoutInflater.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        this.inflater(inflater).also { currentBinding = it }.root

    @Inject
    lateinit var networkConnectionChecker: NetworkConnectionChecker

    @Inject
    lateinit var navigation: WebNavigation

    @Inject
    lateinit var deepLinkNavigation: DeepLinkNavigation

    @Inject
    lateinit var loginNavigation: LoginNavigation

    @Inject
    lateinit var channelIoManager: ChannelIoManager

    /**
     * Holds the WebView's pending file-chooser callback between onShowFileChooser and the activity
     * result.
     */
    private var fileCallback: ValueCallback<Array<Uri>>? = null

    val viewModel: WebScriptProvider by viewModels()

    private val webViewClient: WebViewClient = CertificationWebViewClient()

    private val chromeClient: WebChromeClient = ChromeClient()

    /**
     * Registered as a field initializer, because the launcher must be registered before the
     * fragment is created.
     */
    private val fileChooserLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode != Activity.RESULT_OK) {
                // A null value tells the WebView the chooser was dismissed, so the page can open
                // it again.
                fileCallback?.onReceiveValue(null)
            } else if (it.data?.clipData != null) {
                // clipData is set when the picker returned several items.
                val clipData = it.data?.clipData ?: return@registerForActivityResult
                if (clipData.itemCount == 0) return@registerForActivityResult
                // Collects each item's URI; requireNoNulls throws if any item has no URI.
                val uris = Array<Uri?>(clipData.itemCount) { index -> clipData.getItemAt(index).uri }
                fileCallback?.onReceiveValue(uris.requireNoNulls())
            } else {
                if (it.data?.data != null) {
                    // A single pick arrives in data, and parseResult turns it into the array the
                    // WebView expects.
                    fileCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(it.resultCode, it.data))
                }
            }
            // Clears the callback so a later result cannot reach a callback the WebView has
            // already used.
            fileCallback = null
        }

    /**
     * Each bridge method only forwards one WebAction to the view model. Any reply to the page
     * comes back later as a WebEvent.
     */
    private val bridgeListener: WebViewJsBridge.JsBridgeListener = object : WebViewJsBridge.JsBridgeListener {
        override fun showToast2(message: String) {
            viewModel.handleEvent(WebAction.ShowToast(message))
        }

        override fun dismissProgress2() {
            viewModel.handleEvent(WebAction.NoOpAction)
        }

        override fun openInternalWeb2(url: String, title: String?) {
            viewModel.handleEvent(WebAction.OpenInternalWeb(url = url, title = title))
        }

        override fun getUserToken2(data: String) {
            viewModel.handleEvent(WebAction.GetUserToken(data))
        }

        override fun openDeepLink2(url: String) {
            viewModel.handleEvent(WebAction.OpenDeepLink(url))
        }

        override fun openExternalWeb2(url: String) {
            viewModel.handleEvent(WebAction.OpenExternalWeb(url))
        }

        override fun onClickInDdocdoc2(message: String, miscellaneousInfo: String?) {
            viewModel.handleEvent(WebAction.OnClickEvent(message, miscellaneousInfo))
        }

        override fun closeWebview2(backUrl: String?) {
            viewModel.handleEvent(WebAction.CloseWebView(backUrl))
        }

        override fun sendFirebaseEvent2(name: String, params: String?) {
            viewModel.handleEvent(WebAction.SendFirebaseEvent(name, params))
        }

        override fun openChannelTalk2(pageID: String?) {
            viewModel.handleEvent(WebAction.OpenChannelTalk(pageID))
        }

        override fun sendDfineryEvent2(message: String, properties: String?) {
            viewModel.handleEvent(WebAction.SendDfineryEvent(message, properties))
        }

        override fun setDfineryUserData2(clientIdxNo: String) {
            viewModel.handleEvent(WebAction.SetDfineryUserData(clientIdxNo))
        }

        // Sends a no-op event, as dismissProgress2 does with NoOpAction.
        override fun showProgress() {
            viewModel.handleEvent(WebAction.NoOpEvent)
        }
    }

    /**
     * Created enabled, so the callback takes every back press while the view exists.
     */
    private fun registerBackPressHandler() {
        // Tied to the view, so that it leaves with the fragment (a main-screen tab switched away).
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    goBackOrFinish()
                }
            }
        )
    }

    private fun configureWebView(view: WebView) {
        view.settings.apply {
            javaScriptEnabled = true
            allowContentAccess = true
            databaseEnabled = true
            domStorageEnabled = true
            // With LOAD_NO_CACHE, every load goes to the network.
            cacheMode = WebSettings.LOAD_NO_CACHE
            useWideViewPort = true
            loadWithOverviewMode = true
            javaScriptCanOpenWindowsAutomatically = true
            // Together with the previous line, window.open and target=_blank reach
            // ChromeClient.onCreateWindow.
            setSupportMultipleWindows(true)
            setGeolocationEnabled(true)
            builtInZoomControls = true
            displayZoomControls = false
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            // Fixed at 100, so the system font scale does not resize page text.
            textZoom = 100
            // Appends to the existing user agent, keeping the default part.
            userAgentString += " Ddocdoc"
        }
        view.webViewClient = createWebViewClient()
        view.webChromeClient = getChromeClient()
        // Static setting: it applies to every WebView in the process, and is on only in
        // non-release builds.
        WebView.setWebContentsDebuggingEnabled(!AppConfig.isRelease)
        // Page scripts call the bridge under this name; a newly added interface becomes visible
        // only after the next page load.
        view.addJavascriptInterface(
            createJsInterface(),
            "Ddocdoc"
        )
    }

    /**
     * Collects the process-wide EventHub login results while the view exists and turns each one
     * into a LogIn or LogOut action.
     */
    open fun observeLoginState() {
        EventHub.eventFlow.filterIsInstance<EventHub.Event.LoggedResult>()
            .onEach {
                if (it.isLogin) {
                    viewModel.handleEvent(WebAction.LogIn)
                } else {
                    viewModel.handleEvent(WebAction.LogOut)
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Call this once, from onViewCreated or later, because it needs viewLifecycleOwner and each
     * call adds another collector. Collection pauses whenever the view lifecycle drops below
     * minActiveState.
     */
    fun collectCommonWebSideEffect(minActiveState: Lifecycle.State = Lifecycle.State.STARTED) {
        viewModel.flow.flowWithLifecycle(viewLifecycleOwner.lifecycle, minActiveState)
            .onEach { event ->
                when (event) {
                    is WebEvent.Navigate.ExternalWeb -> openExternalUrl(event.url)
                    is WebEvent.Navigate.InternalWeb -> openInternalWeb(event.title, event.url)
                    is WebEvent.Navigate.DeepLink -> openDeepLink(event.uri)
                    is WebEvent.OpenChannelTalk -> openChannelTalk(event.pageName)
                    is WebEvent.ShowSnackBar -> {
                        showSnackbar(message = event.message)
                    }

                    is WebEvent.Share -> {
                        shareText(event.data)
                    }

                    is WebEvent.EvaluateScript -> {
                        evaluateScript(event.script)
                    }

                    WebEvent.LogInSuccess -> {
                        dismissAllDialogs()
                    }

                    WebEvent.Finish -> {
                        onPageClosed()
                    }

                    WebEvent.LogOutSuccess -> {
                        onPageReset()
                    }

                    WebEvent.GoBack -> {
                        // A GoBack event opens the login dialog rather than navigating back.
                        showLoginDialog()
                    }

                    WebEvent.Reload -> {
                        // A Reload event finishes the host activity.
                        finishActivity()
                    }

                    WebEvent.Dismiss -> {
                        dismissDialog()
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onDestroyView() {
        // Runs before currentBinding is cleared, while getWebView can still reach the view.
        getWebView().destroy()
        super.onDestroyView()
        currentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The WebView is configured before the back handler and login observer that act on it are
        // set up.
        configureWebView(getWebView())
        registerBackPressHandler()
        observeLoginState()
    }

    fun getBridgeListener(): WebViewJsBridge.JsBridgeListener = bridgeListener

    open fun getChromeClient(): WebChromeClient = chromeClient

    open fun onPageClosed() {}

    open fun onPageReset() {}

    abstract fun createWebViewClient(): WebViewClient

    abstract fun createJsInterface(): WebViewJsBridge

    abstract fun getWebView(): WebView

    /**
     * Walks back through the WebView history first, and finishes the activity only when no earlier
     * page is left.
     */
    open fun goBackOrFinish() {
        if (getWebView().canGoBack()) {
            getWebView().goBack()
        } else {
            requireActivity().finish()
        }
    }

    open fun openDeepLink(uri: Uri) {
        // When the navigator returns null for the URI, nothing happens.
        deepLinkNavigation.intentForUri(uri)?.let { startActivity(it) }
    }

    open fun openExternalUrl(url: String) {
        navigation.openUrl(requireContext(), url)
    }

    open fun openInternalWeb(title: String?, url: String) {
        val payload = InternalWebPayload(title = title, url = url)
        startActivity(navigation.createIntent(requireContext(), payload))
    }

    open fun openChannelTalk(pageName: String) {
        // The push token is set before the chat screen opens.
        channelIoManager.initPushToken(pageName)
        channelIoManager.openPushNotification(requireActivity())
    }

    // Falls back to the Play Store page of the target package when no activity can handle the intent.
    fun startActivityOrMarket(intent: Intent): Result<Unit> {
        return runCatching { startActivity(intent) }
            .onFailure {
                if (it is ActivityNotFoundException) {
                    val uri = Uri.parse("market://details?id=${intent.`package`}")
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
            }
    }

    open fun shareText(text: String?) {
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/*"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        // The chooser lets the user pick which app receives the text.
        startActivity(Intent.createChooser(shareIntent, "공유하기"))
    }

    open fun evaluateScript(script: String) {
        // The script result is ignored; WebView requires this call on the main thread.
        getWebView().evaluateJavascript(script, null)
    }

    open fun showLoginDialog() {
        // The same constant is the listener key and the fragment tag.
        val dialogFragment = loginNavigation.createRequestLoginDialog(BASE_WEB_LISTENER)
        dialogFragment.show(childFragmentManager, BASE_WEB_LISTENER)
    }

    open fun showSnackbar(message: String) {
        // The snackbar is anchored on the binding root, so it needs a live view.
        AppSnackbar.Builder(binding.root).setMessage(message).show()
    }

    open fun dismissAllDialogs() {
        childFragmentManager.dismissAllDialogs()
    }

    open fun dismissDialog() {
        childFragmentManager.dismissDialog()
    }

    open fun finishActivity() {
        requireActivity().finish()
    }

    open inner class ChromeClient : WebChromeClient() {
        override fun onCreateWindow(
            view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?,
        ): Boolean {
            // requestFocusNodeHref fills the message with the href of the focused link under the
            // key url. That URL opens as external web. resultMsg is never sent, so no child
            // WebView is created.
            view.handler.obtainMessage().also(view::requestFocusNodeHref).data.getString("url")?.let {
                viewModel.handleEvent(WebAction.OpenExternalWeb(it))
            }
            return true
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?,
        ): Boolean {
            // Returning false lets the WebView use its default behaviour.
            if (filePathCallback == null) return false
            fileCallback = filePathCallback
            var intent = fileChooserParams?.createIntent()
            if (fileChooserParams != null && intent != null) {
                fileChooserParams.acceptTypes.run {
                    if (isNotEmpty() && first().isNotEmpty()) {
                        intent.type = "*/*"
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, fileChooserParams.acceptTypes)
                    }
                }
                // Multiple selection returns its items through clipData, which the launcher
                // callback reads.
                intent.putExtra(
                    Intent.EXTRA_ALLOW_MULTIPLE,
                    fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE
                )
            } else {
                intent = null
            }
            fileChooserLauncher.launch(intent!!)
            return true
        }

        /**
         * The message is first parsed as a JSON WindowPayload. A plain-text alert fails parsing
         * and is shown with the raw message as the title. Returning true means the app owns the
         * dialog, so result.confirm must run or the page's script stays blocked. That is why the
         * dialog is not cancelable.
         */
        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            runCatching {
                Gson().fromJson(message, WindowPayload::class.java)
            }.onSuccess { payload ->
                showTitleDescriptionSingleButtonDialog(
                    view.context,
                    title = payload.title ?: "",
                    description = payload.message ?: "",
                    submitButtonText = payload.confirmButtonText,
                    cancelable = false
                ) {
                    result.confirm()
                }
            }.onFailure {
                showTitleSingleButtonDialog(
                    view.context,
                    title = message,
                    submitButtonText = "확인",
                    submitButtonColor = R.color.defaultButton,
                    cancelable = false
                ) {
                    result.confirm()
                }
            }
            return true
        }

        /**
         * Mirrors onJsAlert, but the two buttons resolve the page's confirm() to true or false
         * through confirm and cancel.
         */
        override fun onJsConfirm(
            view: WebView,
            url: String,
            message: String,
            result: JsResult,
        ): Boolean {
            runCatching {
                Gson().fromJson(message, WindowPayload::class.java)
            }.onSuccess { payload ->
                showTitleDescriptionDialog(
                    view.context,
                    title = payload.title ?: "",
                    description = payload.message ?: "",
                    submitButtonText = payload.confirmButtonText,
                    cancelButtonText = payload.cancelButtonText ?: "취소",
                    cancelable = false,
                    onClickSubmitButton = {
                        result.confirm()
                    },
                    onClickCancelButton = {
                        result.cancel()
                    }
                )
            }.onFailure {
                showDescriptionDialog(
                    view.context,
                    description = message,
                    submitButtonText = "확인",
                    cancelButtonText = "취소",
                    cancelable = false,
                    onClickSubmitButton = {
                        result.confirm()
                    },
                    onClickCancelButton = {
                        result.cancel()
                    }
                )
            }
            return true
        }
    }

    /**
     * Diverts non-web schemes to Android. Returning true stops the WebView from loading the URL,
     * and false lets it load normally.
     */
    open inner class CertificationWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest,
        ): Boolean {
            val url = request.url.toString()
            if (url.startsWith("tel:")) {
                startActivity(Intent(Intent.ACTION_DIAL, request.url))
            } else if (url.startsWith("sms:")) {
                startActivity(Intent(Intent.ACTION_SENDTO, request.url))
            } else if (url.startsWith("intent:")) {
                runCatching {
                    // The intent: URI is parsed into an Intent.
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    // BROWSABLE plus cleared component and selector restrict resolution to
                    // activities that accept browsable implicit intents.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    // Checks whether the named package has a launch intent. When it does not, or
                    // no package is named, startActivityOrMarket can fall back to the store page.
                    val existPackage = intent.`package`?.let {
                        requireActivity().packageManager.getLaunchIntentForPackage(it)
                    }
                    if (existPackage != null) {
                        startActivity(intent)
                    } else {
                        startActivityOrMarket(intent)
                    }
                }
            } else {
                return false
            }
            return true
        }
    }

    companion object {
        /**
         * Tag and listener key shared by the login dialog.
         */
        private const val BASE_WEB_LISTENER = "BASE_WEB_LISTENER"
    }
}
