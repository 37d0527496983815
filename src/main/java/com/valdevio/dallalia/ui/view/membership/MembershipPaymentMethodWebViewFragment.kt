/*
 * Shows a payment-method web page in a WebView and hands the page's answer back to the calling
 * activity. The URL comes from the "url" argument and is loaded with an Authorization header. The
 * chrome listener toggles a progress bar, and the URI handler opens external links and intent:
 * URIs outside the WebView. When the page calls into the JavaScript bridge, the value it passes
 * becomes the "resultData" extra of a RESULT_OK activity result, and the screen finishes. Back
 * presses step through the WebView history before leaving the screen.
 */
package com.valdevio.dallalia.ui.view.membership

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.isVisible
import app.webview.bridge.JsBridge
import app.webview.bridge.PaymentJsBridge
import app.navigation2.Navigator
import app.ui.binding3.WebViewBinding
import com.valdevio.dallalia.presentation.model.DdocDocToken
import dagger.hilt.android.AndroidEntryPoint
import java.net.URISyntaxException
import ui.UriHandler
import ui.WebListener

/**
 *
 * 결제 수단 WebView
 *
 */
@AndroidEntryPoint
class MembershipPaymentMethodWebViewFragment : Hilt_MembershipPaymentMethodWebViewFragment<WebViewBinding, UriHandler, WebListener>() {

    /**
     * Read lazily on first use; a missing "url" argument becomes an empty string, while a missing
     * arguments bundle makes requireArguments throw.
     */
    private val url: String by lazy {
        requireArguments().getString("url") ?: ""
    }

    private val webListener = object : WebListener() {
        override fun openUrl(url: String) {
            Navigator.openCustomTab(
                requireActivity(),
                url
            )
        }

        override fun onProgressChanged(newProgress: Int) {
            // Any value from 0 to 99 shows the bar, and 100 or anything outside the range hides
            // it; for example, 45 shows it and 100 hides it.
            if (newProgress in 0..99) {
                binding.progressBar.isVisible = true
            } else {
                binding.progressBar.isVisible = false
            }
        }
    }

    override val webView: WebView
        get() = binding.webView

    private val uriHandler = object : UriHandler() {
        override fun openUri(uri: Uri) {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }

        override fun openIntentUri(uri: Uri) {
            // A malformed intent URI is dropped silently and nothing is opened.
            val intent = try {
                Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
            } catch (e: URISyntaxException) {
                return
            }
            // Adding BROWSABLE and clearing the component and selector means the system resolves
            // the intent from its action, data and categories, not from a target written into the
            // URI string.
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null

            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // If no app can handle the intent, the store page for the intent's package opens
                // instead; with no package or a blank one, nothing happens.
                intent.`package`?.also { pkg ->
                    if (pkg.isNotBlank()) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=$pkg")
                            )
                        )
                    }
                }
            }
        }

        override fun onPageStarted(view: WebView, scripts: List<String>) {

        }

        override fun onPageFinished(view: WebView, scripts: List<String>) {

        }
    }

    /**
     * Created on first access; the callback sets RESULT_OK with the bridge value under
     * "resultData" on the host activity, then finishes the screen.
     */
    private val bridge: PaymentJsBridge by lazy {
        PaymentJsBridge(
            context = requireActivity(),
            onJavascriptInterface = { interfaceType ->
                // 결제 수단 정보를 화면 결과로 전달
                val result = Intent().apply {
                    putExtra("resultData", interfaceType)
                }
                requireActivity().setResult(Activity.RESULT_OK, result)
                finish()
            }
        )
    }

    override fun onBackPressed() {
        val history = provideWebView().copyBackForwardList()
        // Goes back inside the page history while the WebView can go back; otherwise the base back
        // handling runs.
        if (provideWebView().canGoBack() && history.size > 0) {
            provideWebView().goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initBinding(WebViewBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle("")
        setArrowButton()
        setupWebView()

        val webView = binding.webView
        // The header is sent only with this initial request, so later navigations inside the page
        // do not carry it.
        webView.loadUrl(
            url,
            mapOf(
                "Authorization" to DdocDocToken.tokenHeader,
            )
        )
    }

    /**
     * Returns the same listener instance on every call, along with the handler and bridge below.
     */
    override fun createChromeClient(): WebListener = webListener

    override val jsBridge: JsBridge get() = bridge

    /**
     * Returns the same WebView as binding.webView.
     */
    fun provideWebView(): WebView = webView

    override fun createWebViewClient(): UriHandler = uriHandler

}
