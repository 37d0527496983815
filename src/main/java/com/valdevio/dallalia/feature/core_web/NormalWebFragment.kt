/*
 * Hosts a WebView screen for an InternalWebPayload, with a title toolbar that is hidden when the
 * payload has no title. setupViews binds the title, the toolbar visibility, a back arrow and the
 * header reload control. onViewCreated then starts BaseWebFragment's side-effect collection and
 * loads the payload URL after passing it through UrlBuilder.build. A page start injects the view
 * model's local storage script, a page finish shows the offline header when there is no
 * connection, and Chrome progress drives the progress bar.
 */
package com.valdevio.dallalia.feature.core_web

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import app.click.DebouncedClickListener
import app.url.UrlBuilder
import com.valdevio.dallalia.feature.core_web.databinding.FragmentNormalWebViewBinding
import com.valdevio.dallalia.feature.core_web.navigation.InternalWebPayload

class NormalWebFragment :
    BaseWebFragment<FragmentNormalWebViewBinding>(

        FragmentNormalWebViewBinding::inflate
    ) {

    // webview
    private fun findWebView(): WebView {
        // The binding is read on every call, so the WebView always belongs to the current view.
        val binding = getBinding()
        return binding.webview
    }


    @get:JvmName("webViewInstance")
    private val webView: WebView get() = findWebView()

    override fun getWebView(): WebView {
        return webView
    }


    // bridge
    private fun createBridge(): WebViewJsBridge {
        return WebViewJsBridge(getBridgeListener())
    }

    /**
     * Created eagerly when the fragment is constructed, and the same bridge is returned by every
     * createJsInterface call.
     */
    private val webBridge = createBridge()

    override fun createJsInterface(): WebViewJsBridge {
        return webBridge
    }


    // client
    private inner class LoadStateClient : CertificationWebViewClient() {

        private fun updateVisibility() {
            val b = getBinding()
            // Only the header toggles here; the WebView stays visible whether or not the network
            // is connected.
            b.header.root.visibility = if (!networkConnectionChecker.isConnected())
                View.VISIBLE
            else
                View.GONE
        }


        private fun injectScript() {
            // The script result is discarded through the null callback.
            webView.evaluateJavascript(viewModel.buildLocalStorageScript(), null)
        }


        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Runs on the main thread; requireActivity throws if the callback arrives after the
            // fragment is detached.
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
            requireActivity().runOnUiThread {
                injectScript()
            }
        }
    }


    private val webClient = LoadStateClient()

    override fun createWebViewClient(): WebViewClient {
        return webClient
    }


    // chrome
    private val chromeClient4 = ProgressChromeClient()

    inner class ProgressChromeClient : ChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {

            super.onProgressChanged(view, newProgress)

            getBinding().progress.progress = newProgress
            // Values from 0 to 99 show the bar and 100 hides it, so 50 shows the bar and 100 hides
            // it.
            getBinding().progress.visibility = if (newProgress in 0..99) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun getChromeClient(): WebChromeClient {
        return chromeClient4
    }


    // payload
    private val payload by lazy { readPayload() }


    /**
     * Called once through the lazy payload property; the !! throws when the "PAYLOAD" entry is
     * missing.
     */
    private fun readPayload(): InternalWebPayload {
        val args = requireArguments()
        val payload = if (android.os.Build.VERSION.SDK_INT >=
            android.os.Build.VERSION_CODES.TIRAMISU
        ) {
            args.getParcelable("PAYLOAD", InternalWebPayload::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable<InternalWebPayload>("PAYLOAD")
        }
        return payload!!
    }


    private fun setupViews() {

        getBinding().titleText.text = payload.title

        val b = getBinding()
        // A null or "" title hides the toolbar, and any other title shows it.
        b.toolbar.visibility = if (payload.title.isNullOrEmpty()) View.GONE
        else View.VISIBLE

        val backButton = b.ivBack


        // 뒤로가기 버튼 클릭 리스너
        backButton.setOnClickListener(
            DebouncedClickListener(500) {
                finishActivity()
            }
        )


        // The header is visible only after a finished page found no connection, so its divider
        // serves as a reload control.
        getBinding().header.divider.setOnClickListener { onReloadClicked(it) }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        collectCommonWebSideEffect()

        // Loaded after setupViews and the start of side-effect collection; the raw payload URL is
        // transformed by UrlBuilder.build first.
        webView.loadUrl(UrlBuilder.build(payload.url))
    }

    private fun onReloadClicked(it: View?) {
        getWebView().reload()
    }

    companion object {

        fun newInstance(payload: InternalWebPayload): NormalWebFragment {

            return NormalWebFragment().apply {
                // The key must match the "PAYLOAD" key read in readPayload, or readPayload throws
                // on first access.
                arguments = bundleOf(
                    "PAYLOAD" to payload
                )
            }
        }
    }
}
