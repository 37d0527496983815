/*
 * Loads a payment checkout page for the current user in a web view and hands links on to other
 * apps. On create it requests a billing key with the user's id, shows view-model messages as
 * toasts, and collects checkoutFlow while started, revealing the web view and loading each URL.
 * The navigation handler opens plain URIs with ACTION_VIEW. It parses intent URIs, strips their
 * explicit target, and falls back to the store page when no app can handle them. Back steps
 * through web history before leaving, and RESULT_OK is set on destroy.
 */
package com.valdevio.dallalia.ui.view.payment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.di.LayoutIds
import app.navigation2.Navigator
import app.payment.viewmodel.PostTossBillingKeyViewModel
import app.ui3.SingleClickListener
import app.webview.bridge.JsBridge
import app.webview.bridge.ResultJsBridge
import app.ui.binding3.WebViewBinding2
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.ui.view.webview.BaseWebViewActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ui.NavigationHandler
import ui.WebEventListener
import java.net.URISyntaxException

@AndroidEntryPoint
class TossPaymentWebViewActivity() : Hilt_TossPaymentWebViewActivity<WebViewBinding2, NavigationHandler, WebEventListener>(LayoutIds.tossPaymentWebView) {
    private val viewModel by viewModels<PostTossBillingKeyViewModel>()

    override val webPageType = BaseWebViewActivity.WebPageType.TOSS_PAYMENT
    override val webChromeClient = object : WebEventListener() {
        override fun openUrl(url: String) {
            Navigator.openCustomTab(this@TossPaymentWebViewActivity, url)
        }

        override fun onProgressChanged(progress: Int) {
            // The bar shows for 0 to 99; for example 100 hides it, and so does any negative value.
            if (progress in 0..<100)
                pageBinding.progressBar.visibility = View.VISIBLE
            else
                pageBinding.progressBar.visibility = View.GONE
        }
    }

    private val pageBinding: WebViewBinding2 get() = binding as WebViewBinding2
    /**
     * Lazy, so the binding exists before the first access.
     */
    override val webView: WebView by lazy { pageBinding.webView }
    override val bridge: JsBridge by lazy { ResultJsBridge(this) }
    override val webViewClient = object : NavigationHandler(defaultScripts()) {
        override fun openUri(uri: Uri) {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }

        override fun openIntentUri(uri: Uri) {
            val intentUri = try {
                // A malformed intent URI is dropped: the method returns without navigating.
                Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
            } catch (ex: URISyntaxException) {
                return
            }
            // With BROWSABLE added and component and selector cleared, only activities that accept
            // browsable links can be chosen, not a target named inside the URI.
            intentUri.addCategory(Intent.CATEGORY_BROWSABLE)
            intentUri.component = null
            intentUri.selector = null
            try {
                startActivity(intentUri)
            } catch (ex: ActivityNotFoundException) {
                // Target app isn't installed: open its store page instead
                val fallbackPackage = intentUri.`package`

                // Without a package in the URI there is no store page to open, so nothing happens.
                if (!fallbackPackage.isNullOrBlank())
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$fallbackPackage")))
            }
        }

        override fun onPageStarted(view: WebView, scripts: List<String>) {
        }

        override fun onPageFinished(view: WebView, scripts: List<String>) {
        }
    }

    override fun onBackPressed() {
        val webBackForwardList = webView.copyBackForwardList()
        // Goes back only when the web view has history; otherwise the activity handles back
        // itself.
        if (webView.canGoBack() && webBackForwardList.size > 0) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a user id no billing key is requested, so no checkout URL arrives.
        UserManager.getUser()?.id?.let {
            viewModel.requestBillingKey(it)
        }
        // A refused request (no checkout page) is told to the user.
        viewModel.message.observe(this) { message -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show() }

        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and starts again each
            // time it returns to that state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.checkoutFlow.collect {
                        // Each emitted URL reveals both views and is then loaded, replacing the
                        // current page.
                        pageBinding.webView.visibility = View.VISIBLE
                        pageBinding.imageView.visibility = View.VISIBLE
                        pageBinding.webView.loadUrl(it)
                    }
                }
            }
        }
        pageBinding.imageView.setOnClickListener(SingleClickListener(500) {
            finish()
        })
    }

    /**
     * Empty, so the navigation handler receives no default scripts.
     */
    fun defaultScripts(): List<String> {
        return listOf()
    }

    override fun onDestroy() {
        // Sets RESULT_OK on every destroy, however the screen was closed.
        setResult(RESULT_OK)

        super.onDestroy()
    }
}
