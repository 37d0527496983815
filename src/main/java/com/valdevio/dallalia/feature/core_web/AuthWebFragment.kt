/*
 * Shows a payment-method web page authenticated with a bearer token and returns the event the page
 * reports to the host activity. onViewCreated loads the payload URL with an Authorization header
 * built from GetTokenUseCase. A PaymentBridge built from the base listener and returnResult turns
 * each bridge event into a RESULT_OK result that ends the activity. At each page start the view
 * model's local-storage script is injected. At page finish connectivity decides whether the
 * WebView or the retry header is visible, and load progress drives the progress bar.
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
import web.bridge.PaymentBridge
import app.click.DebouncedClickListener
import com.valdevio.dallalia.domain.usecase.auth.GetTokenUseCase
import com.valdevio.dallalia.feature.core_web.databinding.ActivityMembershipPaymentMethodBinding
import com.valdevio.dallalia.feature.core_web.navigation.InternalWebPayload
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AuthWebFragment : BaseWebFragment<ActivityMembershipPaymentMethodBinding>(ActivityMembershipPaymentMethodBinding::inflate) {

    // 객체 생성
    @get:JvmName("webViewInstance")
    private val webView: WebView get() = createWebView()
    /**
     * webView is a getter over createWebView, so every access reads binding.webview again.
     */
    override fun getWebView(): WebView = webView
    /**
     * Lazy and first read in onViewCreated; it needs the arguments that newInstance sets, or
     * readPayload throws.
     */
    private val payload by lazy { readPayload() }
    private val bridge by lazy { createBridge() }
    private val chromeClient: WebChromeClient = ProgressChromeClient()
    override fun getChromeClient(): WebChromeClient = chromeClient
    override fun createJsInterface(): WebViewJsBridge = bridge
    override fun createWebViewClient(): WebViewClient = webClient

    private val webClient = object : CertificationWebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            requireActivity().runOnUiThread { syncVisibility() }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            requireActivity().runOnUiThread { evaluateScript() }
        }
    }
    /**
     * Hilt injects this in onAttach, before onViewCreated calls it to build the Authorization
     * header.
     */
    @Inject lateinit var getTokenUseCase: GetTokenUseCase

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The token is read once, and the header goes only with this loadUrl call; for example, a
        // token abc gives the header value Bearer abc.
        binding.webview.loadUrl(payload.url, mapOf("Authorization" to "Bearer ${getTokenUseCase()}" ))

        binding.ivBack.setOnClickListener(DebouncedClickListener(500) {
            finishActivity()
        })
    }
    private inner class ProgressChromeClient : ChromeClient() {
        override fun onProgressChanged(
            view: WebView?,
            newProgress: Int
        ) {
            super.onProgressChanged(view, newProgress)
            binding.progressBar.progress = newProgress
            // Any value from 0 through 99 keeps the bar shown and 100 hides it.
            binding.progressBar.visibility =
                if (newProgress in 0..99) View.VISIBLE else View.GONE
        }
    }

    private fun readPayload(): InternalWebPayload {
        val args = requireArguments()
        return if (Build.VERSION.SDK_INT >= 33) {
            // The key here is lowercase payload, which matches this class's newInstance and not
            // the PAYLOAD key used by AddressWebFragment.
            args.getParcelable("payload", InternalWebPayload::class.java)!!
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable("payload")!!
        }
    }

    private fun createBridge(): PaymentBridge {
        return PaymentBridge(
            getBridgeListener(),
            ::returnResult
        )
    }
    private fun returnResult(interfaceType: PaymentBridge.PaymentEvent) {
        requireActivity().apply {
            setResult(
                Activity.RESULT_OK,
                Intent().putExtra("RESULT_DATA", interfaceType)
            )

            // Finishes the host activity right after the result is set.
            requireActivity().finish()
        }
    }
    private fun createWebView(): WebView = binding.webview

    companion object {
        fun newInstance(payload: InternalWebPayload): AuthWebFragment {
            return AuthWebFragment().apply {
                arguments = bundleOf(
                    "payload" to payload
                )
            }
        }
    }
    private fun syncVisibility() {
        val isConnected = networkConnectionChecker.isConnected()
        // Only one of the WebView and the retry header is visible, chosen by connectivity when a
        // page finishes.
        binding.webview.visibility = if (isConnected) View.VISIBLE else View.GONE
        binding.header.root.visibility = if (!isConnected) View.VISIBLE else View.GONE
    }

    private fun evaluateScript() {
        val fileScript = viewModel.buildLocalStorageScript()
        webView.evaluateJavascript(fileScript, null)
    }

}
