/*
 * Hosts a WebView screen that opens the URL from an InternalWebPayload argument, shows its title,
 * and closes the host activity on back. onViewCreated wires back handling, the title, the header
 * buttons and the page load, then starts BaseWebFragment's shared side-effect collection. The base
 * class gets the page client, Chrome client and JS bridge through the overridden factory methods.
 * Page events then drive the progress bar, a script injected at each page start, and whether the
 * WebView or the offline header is shown.
 */
package com.valdevio.dallalia.feature.core_web

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import com.valdevio.dallalia.feature.core_web.databinding.FragmentMembershipWebViewBinding
import com.valdevio.dallalia.feature.core_web.navigation.InternalWebPayload

class MembershipWebFragment :
    BaseWebFragment<FragmentMembershipWebViewBinding>(
        FragmentMembershipWebViewBinding::inflate
    ) {

    // binding helper
    private val payload get() = this.payload_delegate.value

    // payload
    private fun readPayload(): InternalWebPayload {
        // requireArguments throws if no arguments were set, and the !! below throws when the
        // "payload" entry is missing.
        val args = requireArguments()
        // From API 33 the typed getParcelable overload is used; older versions fall back to the
        // deprecated untyped call.
        val payload = if (android.os.Build.VERSION.SDK_INT >=
            android.os.Build.VERSION_CODES.TIRAMISU
        ) {
            args.getParcelable("payload", InternalWebPayload::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable<InternalWebPayload>("payload")
        }
        return payload!!
    }


    private val backCallback = BackPressCallback()

    private fun setupViews() {

        // back handling
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(
                viewLifecycleOwner,
                backCallback
            )

        // header
        binding.titleText.text = payload.title

        binding.button.setOnClickListener { onBackClicked(it) }
        // The header is shown only after a finished page found no connection, so tapping its
        // divider acts as a retry.
        binding.header.divider.setOnClickListener { onReloadClicked(it) }

        webView.loadUrl(payload.url)
    }

    override fun onDestroyView() {
        backCallback.remove()
        super.onDestroyView()
    }

    private val payload_delegate = lazy {
        readPayload()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Runs after setupViews, so the first load is already requested before side-effect
        // collection starts.
        collectCommonWebSideEffect()
    }


    // actions
    private fun onBackClicked(view: View) {
        finishActivity()
    }


    private fun onReloadClicked(view: View) {
        webView.reload()
    }


    private val chromeClient3 = ProgressChromeClient()

    inner class ProgressChromeClient : ChromeClient() {
        override fun onProgressChanged(
            view: WebView?,
            newProgress: Int
        ) {

            super.onProgressChanged(view, newProgress)

            binding.progressBar.progress = newProgress
            // Values from 0 to 99 keep the bar shown, and 100 hides it: 45 shows the bar, 100
            // hides it.
            binding.progressBar.visibility = if (newProgress in 0..99) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }


    private inner class LoadStateClient : CertificationWebViewClient() {

        private fun updateVisibility() {
            // The WebView and the offline header are mutually exclusive: when connected the page
            // shows and the header hides, and when offline the reverse.
            binding.webView.visibility = if (!networkConnectionChecker.isConnected())
                View.GONE
            else
                View.VISIBLE

            binding.header.root.visibility = if (!networkConnectionChecker.isConnected())
                View.VISIBLE
            else
                View.GONE
        }


        private fun injectScript() {
            webView.evaluateJavascript(viewModel.buildLocalStorageScript(), null)
        }


        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Runs on the main thread through the activity; requireActivity throws if the fragment
            // is detached when the callback arrives.
            requireActivity().runOnUiThread {
                updateVisibility()
            }
        }

        override fun onPageStarted(
            view: WebView?,
            url: String?,
            favicon: Bitmap?
        ) {

            super.onPageStarted(view, url, favicon)
            // Fires on every page start, so each navigated page gets the view model's local
            // storage script.
            requireActivity().runOnUiThread {
                injectScript()
            }
        }
    }


    private val webClient = LoadStateClient()

    override fun createWebViewClient(): WebViewClient {
        return webClient
    }


    private fun findWebView(): WebView {
        return binding.webView
    }


    /**
     * Read from the binding on each access, so it is always the WebView of the current view.
     */
    @get:JvmName("webViewInstance")
    private val webView: WebView get() = findWebView()

    override fun getWebView(): WebView {
        return webView
    }


    private fun createBridge(): WebViewJsBridge {
        return WebViewJsBridge(getBridgeListener())
    }

    private val webBridge by lazy { createBridge() }


    override fun createJsInterface(): WebViewJsBridge {
        return webBridge
    }


    override fun getChromeClient(): WebChromeClient {
        return chromeClient3
    }


    /**
     * Back presses close the whole activity rather than stepping back through the WebView history.
     */
    inner class BackPressCallback : OnBackPressedCallback(
        true
    ) {
        override fun handleOnBackPressed() {
            finishActivity()
        }
    }

    companion object {

        fun newInstance(payload: InternalWebPayload): MembershipWebFragment {

            return MembershipWebFragment().apply {
                // Stored under "payload", the same key that readPayload reads.
                arguments = bundleOf(
                    "payload" to payload
                )
            }
        }
    }
}
