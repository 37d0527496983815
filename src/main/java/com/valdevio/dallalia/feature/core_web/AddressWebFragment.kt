/*
 * Shows a web page for picking an address and hands the chosen address back to the host activity
 * as its result. The fragment's arguments carry an InternalWebPayload, whose title and URL set up
 * the screen. An AddressBridge, built from the base listener and resultCallback, feeds selections
 * into returnAddressResult. At each page start the view model's local-storage script is injected.
 * At page finish connectivity decides whether the WebView or the retry header is visible, and load
 * progress drives the progress bar.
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
import web.bridge.AddressBridge
import com.valdevio.dallalia.feature.core_web.databinding.FragmentInputAddressWebViewBinding
import com.valdevio.dallalia.feature.core_web.navigation.InternalWebPayload
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AddressWebFragment : BaseWebFragment<FragmentInputAddressWebViewBinding>(FragmentInputAddressWebViewBinding::inflate) {
    // 객체 생성
    @get:JvmName("webViewInstance")
    private val webView: WebView get() = createWebView()
    /**
     * webView is a getter over createWebView, so every access reads binding.webView again instead
     * of keeping a reference.
     */
    override fun getWebView(): WebView = webView
    /**
     * Lazy, so the arguments are read on first use; the fragment must be built through
     * newInstance, or readPayload throws.
     */
    private val payload by lazy { readPayload() }
    private val bridge by lazy { createBridge() }
    /**
     * Passed to AddressBridge; when invoked it forwards the four strings unchanged to
     * returnAddressResult.
     */
    private val resultCallback = AddressBridge.AddressListener { zipCode, fullRoadAddress, jibunAddress, bCode ->
        returnAddressResult(zipCode, fullRoadAddress, jibunAddress, bCode)
    }
    private val chromeClient: WebChromeClient = ProgressChromeClient()
    override fun getChromeClient(): WebChromeClient = chromeClient
    override fun createJsInterface(): WebViewJsBridge = bridge
    override fun createWebViewClient(): WebViewClient = webClient

    private val webClient = object : CertificationWebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // runOnUiThread runs the block at once when already on the main thread and posts it
            // otherwise, because syncVisibility changes views.
            requireActivity().runOnUiThread { syncVisibility() }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Runs at the start of every page load, including reloads from the retry button, so
            // the script is injected again on each page.
            requireActivity().runOnUiThread { evaluateScript() }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
    }

    private inner class ProgressChromeClient : ChromeClient() {
        override fun onProgressChanged(
            view: WebView?,
            newProgress: Int
        ) {
            super.onProgressChanged(view, newProgress)
            binding.progressBar.progress = newProgress
            // Any value from 0 through 99 keeps the bar shown and 100 hides it; for example, 42
            // shows the bar and 100 hides it.
            binding.progressBar.visibility =
                if (newProgress in 0..99) View.VISIBLE else View.GONE
        }
    }

    private fun setupViews() {
        binding.titleText.text = payload.title
        binding.imageView.setOnClickListener(::onBackClicked)
        binding.header.retryButton.setOnClickListener(::onReloadClicked)

        // Loads payload.url only after the title and both click handlers are set.
        webView.loadUrl(payload.url)
    }

    private fun onBackClicked(v: View) {
        finishActivity()
    }

    private fun onReloadClicked(v: View) {
        webView.reload()
    }

    private fun readPayload(): InternalWebPayload {
        val args = requireArguments()
        return if (Build.VERSION.SDK_INT >= 33) {
            // API 33 added the typed getParcelable, and older versions use the deprecated untyped
            // call. The key PAYLOAD must match newInstance, and a missing value throws through !!.
            args.getParcelable("PAYLOAD", InternalWebPayload::class.java)!!
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable("PAYLOAD")!!
        }
    }

    private fun createBridge(): AddressBridge {
        return AddressBridge(
            getBridgeListener(),
            resultCallback
        )
    }
    private fun createWebView(): WebView = binding.webView

    companion object {
        fun newInstance(payload: InternalWebPayload): AddressWebFragment {
            return AddressWebFragment().apply {
                arguments = bundleOf(
                    "PAYLOAD" to payload
                )
            }
        }
    }
    private fun returnAddressResult(
        zipCode: String,
        fullRoadAddress: String,
        jibunAddress: String,
        bCode: String
    ) {
        // Echoes payload.type back in the result intent under the key type, next to the four
        // address fields.
        val type = payload.type

        requireActivity().apply {
            setResult(
                Activity.RESULT_OK,
                Intent().putExtra("type", type).apply {
                    putExtra("zip_code", zipCode)
                    putExtra("full_road_address", fullRoadAddress)
                    putExtra("ji_bun_address", jibunAddress)
                    putExtra("b_code", bCode)
                }
            )

            // Finishes the host activity right after RESULT_OK is set, so the caller gets
            // zip_code, full_road_address, ji_bun_address and b_code.
            requireActivity().finish()
        }
    }

    private fun syncVisibility() {
        val isConnected = networkConnectionChecker.isConnected()
        // When connected the WebView is shown and the header with the retry button is hidden; when
        // disconnected it is the reverse, so exactly one of them is visible.
        binding.webView.visibility = if (isConnected) View.VISIBLE else View.GONE

        binding.header.root.visibility = if (!isConnected) View.VISIBLE else View.GONE
    }

    private fun evaluateScript() {
        val fileScript = viewModel.buildLocalStorageScript()
        webView.evaluateJavascript(fileScript, null)
    }

}
