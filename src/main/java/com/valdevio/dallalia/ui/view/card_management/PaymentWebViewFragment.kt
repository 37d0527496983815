/*
 * Shows a payment page in a WebView, built from an HTML string passed in the fragment arguments
 * and loaded against a given base URL. newInstance packs the screen name, URL, type, HTML and
 * optional change info into arguments. onCreate reads them back before the view exists, and
 * onViewCreated configures the WebView, installs the chrome and page clients, loads the HTML and
 * exposes a JavaScript bridge named "Ddocdoc". The chrome client drives the progress bar and turns
 * JS alerts and confirms into native dialogs. The page client handles tel:, sms: and intent: links
 * in the app and leaves other URLs to the WebView, while back handling either asks for
 * confirmation (CREATE) or walks WebView history before closing with RESULT_OK.
 */
package com.valdevio.dallalia.ui.view.card_management

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.app.card_management.list.entity.ChangePaymentInfo
import com.valdevio.dallalia.presentation.enumeration.PaymentWebViewType
import databinding.FragmentPaymentWebviewBinding
import bridge.PaymentJavascriptInterface
import viewmodel.PaymentWebViewViewModel
import base.BaseViewModelFragment
import logging.Logger

class PaymentWebViewFragment : BaseViewModelFragment<FragmentPaymentWebviewBinding, PaymentWebViewViewModel>() {

    companion object {
        /**
         * Every value goes under a string key that onCreate reads back with the same name; a null
         * changePaymentInfo is stored as a null parcelable.
         */
        fun newInstance(refScreenName: String, url: String, type: PaymentWebViewType, htmlString: String, changePaymentInfo: ChangePaymentInfo?): PaymentWebViewFragment {
            val args = Bundle().apply {
                putString("refScreenName", refScreenName)
                putString("url", url)
                putSerializable("type", type)
                putString("htmlString", htmlString)
                putParcelable("changePaymentInfo", changePaymentInfo)
            }

            return PaymentWebViewFragment().apply {
                arguments = args
            }
        }
    }

    private var refScreenName: String? = null
    private var url: String? = null
    private var htmlString: String? = null
    private var changePaymentInfo: ChangePaymentInfo? = null
    private var type: PaymentWebViewType? = null

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments every field stays null; onViewCreated force-unwraps htmlString, so
        // callers must always go through newInstance.
        arguments?.let {
            refScreenName = it.getString("refScreenName")
            url = it.getString("url")
            htmlString = it.getString("htmlString")
            // The nullable cast turns an absent "type" into null instead of throwing, and a null
            // type gives a null screen title below.
            type = it.getSerializable("type") as PaymentWebViewType?
            changePaymentInfo = it.getParcelable<Parcelable>("changePaymentInfo") as? ChangePaymentInfo
        }

        setupToolbar()
        setScreenTitle(type?.title)
    }

    /**
     * The first call creates the lazily built view model; later calls return that same instance.
     */
    override fun createViewModel(): PaymentWebViewViewModel {
        return viewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding must be assigned here because onViewCreated, handleBack, the progress
        // helpers and onDestroyView all read it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_payment_webview, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // The WebView is destroyed while the binding still refers to it, before the base class
        // tears the view down.
        binding.webView.destroy()
        super.onDestroyView()
    }

    // endregion

    // region Props

    private val viewModel: PaymentWebViewViewModel by lazy {
        // The provider is scoped to this fragment, and NewInstanceFactory builds the view model
        // through its no-argument constructor.
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(PaymentWebViewViewModel::class.java)
    }

    // endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewModel = createViewModel()

        // Settings are applied before any content loads, so JavaScript and DOM storage are active
        // for the first page.
        binding.webView.settings.apply {
            javaScriptEnabled = true
            allowContentAccess = true
            databaseEnabled = true
            domStorageEnabled = true
            setAppCacheEnabled(true)
            useWideViewPort = true
            loadWithOverviewMode = true
            javaScriptCanOpenWindowsAutomatically = true
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW

            setSupportMultipleWindows(true)
            setGeolocationEnabled(true)
            setSupportZoom(true)

            // This second assignment overrides the earlier MIXED_CONTENT_ALWAYS_ALLOW, so
            // compatibility mode is the one in effect.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        binding.webView.apply {
            webChromeClient = chromeClient
            webViewClient = this@PaymentWebViewFragment.webViewClient

            // Passing true also clears disk-cached files, so each opening fetches page resources
            // afresh.
            clearCache(true)

            // The fragment's url is the base URL, so relative links and scripts in the HTML
            // resolve against it; no history URL is given.
            loadDataWithBaseURL(this@PaymentWebViewFragment.url, htmlString!!, "text/html", "utf-8", null)

            // The bridge receives the host activity, screen name and change info, and page scripts
            // reach it under the name "Ddocdoc".
            addJavascriptInterface(
                PaymentJavascriptInterface(hostActivity(), refScreenName, changePaymentInfo),
                "Ddocdoc"
            )
        }
    }

    override fun handleBack() {
        // For CREATE, back always asks for confirmation, even when the WebView has history; the
        // early return skips the history path.
        if (type == PaymentWebViewType.CREATE) {
            showConfirmDialog(
                message = "등록을 취소하고 처음으로 돌아가시겠습니까?",
                confirmText = "확인",
                confirmListener = { exitAfterConfirm(it) },
                cancelText = "취소"
            )

            return
        }

        // Other types step back through WebView history first and only leave the screen once there
        // is none, ending the same way as exitAfterConfirm.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            clearPaymentState()
            activity?.setResult(Activity.RESULT_OK)
            closeScreen()
        }
    }

    /**
     * Confirm listener for the CREATE back dialog: it clears payment state, reports RESULT_OK to
     * the host activity and closes.
     */
    fun exitAfterConfirm(view: View?) {
        clearPaymentState()
        activity?.setResult(Activity.RESULT_OK)

        closeScreen()
    }

    private val chromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // Values from 0 to 99 show the bar at that value, for example 40 shows it at 40; 100
            // or anything out of range hides it.
            if (newProgress < 0 || newProgress >= 100) {
                hideProgressBar()
            } else {
                showProgress(newProgress)
            }
        }

        // The messages produced by onPageFinished are consumed here: substring(5) strips the
        // five-character prefix before logging, and returning true marks them handled, while other
        // messages return false.
        override fun onConsoleMessage(cmsg: ConsoleMessage): Boolean {
            // Page HTML is echoed to the console with a "MAGIC" prefix after each load
            if (cmsg.message().startsWith("MAGIC")) {
                var msg = cmsg.message()
                msg = msg.substring(5)

                Logger.info("msg : $msg")

                return true
            }

            return false
        }

        // Returning true tells the WebView the app shows the alert itself; the page's script waits
        // until result.confirm() runs from the dialog button.
        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            showConfirmDialog(
                message = message,
                confirmText = "확인",
                confirmListener = { result.confirm() }
            )
            return true
        }

        // Confirm and cancel map to result.confirm() and result.cancel(), so the page's confirm()
        // call returns true or false accordingly.
        override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
            showConfirmDialog(
                message = message,
                confirmText = "확인",
                confirmListener = { result.confirm() },
                cancelText = "취소",
                cancelListener = { result.cancel() }
            )

            return true
        }
    }

    private val webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String?) {
            // After every page load, this script logs the document's html innerHTML with the
            // "MAGIC" prefix, which onConsoleMessage then intercepts.
            view.loadUrl("javascript:console.log('MAGIC'+document.getElementsByTagName('html')[0].innerHTML);")
            super.onPageFinished(view, url)
        }

        @Suppress("DEPRECATION")
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            // A null URL returns false, which lets the WebView load it normally.
            url ?: return false

            return handleUrl(view, url)
        }

        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // On API 24 and later this overload is used; both overloads delegate to handleUrl.
            val url: Uri = request.url ?: return false

            return handleUrl(view, url.toString())
        }

        // Returning true means the app consumed the URL. tel:, sms: and intent: always return
        // true, even when an intent: link opens nothing or fails to parse, so the WebView never
        // loads those schemes itself.
        fun handleUrl(view: WebView, url: String): Boolean {
            Logger.debug("go next page: $url")

            when {
                url.startsWith("tel:") -> {
                    dialNumber(url)
                }
                url.startsWith("sms:") -> {
                    val smsIntent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
                    startActivity(smsIntent)
                }
                url.startsWith("intent:") -> {
                    try {
                        // URI_INTENT_SCHEME parses the intent: form. Adding BROWSABLE and clearing
                        // component and selector make the intent resolve by action, data and
                        // category rather than by a named class.
                        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.component = null
                        intent.selector = null
                        // This is non-null only when the intent names a package and that package
                        // has a launch intent on the device.
                        val existPackage = intent.getPackage()?.let { activity?.packageManager?.getLaunchIntentForPackage(it) }
                        val scheme = intent.data?.scheme
                        val authority = intent.data?.authority
                        val pathSegments = intent.data?.pathSegments

                        // && binds tighter than ||. A data scheme of "dallalia" qualifies alone,
                        // while http or https also need authority applink.app.example and at least
                        // one path segment. The navigator receives the whole intent: string, not
                        // intent.data.
                        if (existPackage != null) {
                            startActivity(intent)
                        } else if (scheme == "dallalia" || (scheme == "http" || scheme == "https") && authority == "applink.app.example" && pathSegments?.isNotEmpty() == true) {
                            appNavigator().openUri(Uri.parse(url))
                        }
                    } catch (e: java.lang.Exception) {
                        // Parse or launch failures are only logged, and the URL still counts as
                        // handled.
                        Logger.error("web view error: $e")
                    }
                }
                else -> {
                    return false
                }
            }

            return true
        }
    }

    private fun showProgress(progress: Int) {
        binding.progressBar.visibility = View.VISIBLE
        binding.progressBar.progress = progress
    }

    private fun hideProgressBar() {
        binding.progressBar.visibility = View.GONE
    }
}
