/*
 * Abstract web screen that inflates the subclass's view binding in onCreate and then configures
 * its web view. setupBridge turns on script, DOM storage and popup windows, disables the cache,
 * fixes text zoom at 100 and tags the user agent. It wires page-finished events to scriptInjector
 * and progress and new-window requests to webChromeCallbacks, and it exposes bridge to page
 * script. onDestroy clears the scripts, cancels the bridge's pending share and destroys the web
 * view, in that order, before the base teardown.
 */
package com.valdevio.dallalia.ui.view.webview

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.webview.bridge.JsBridge
import base.BaseActivity
import components.ComponentSource
import config.BuildFlags
import ui.ScriptInjectorBase
import ui.WebChromeCallbacks
import viewmodels.ViewModelFactoryHelper

/**
 * Base of the web screens that hold a view binding: it sets up the web view (settings, the JS
 * bridge under the page type's name), runs the screen's scripts once a page has loaded and hands
 * the page's progress and new windows to the screen's chrome callbacks. View models come from the
 * application's component.
 */
abstract class DDocWebViewActivity<VB : ViewBinding, SI : ScriptInjectorBase, WCC : WebChromeCallbacks>(
    private val inflate: (LayoutInflater) -> VB
) : BaseActivity(), ComponentSource {

    /**
     * Assigned in onCreate before setupBridge runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VB

    abstract val pageType: BaseWebViewActivity.WebPageType
    abstract val webChromeCallbacks: WCC
    /**
     * If a subclass takes this from binding, it can only be read after onCreate has assigned
     * binding.
     */
    abstract val webView: WebView
    abstract val bridge: JsBridge
    abstract val scriptInjector: SI

    override fun generatedComponent(): Any =
        (application as componentsupport.ComponentSource).component

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactoryHelper.forActivity(this, super.defaultViewModelProviderFactory)

    @SuppressLint("SetJavaScriptEnabled")
    open fun setupBridge() {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(true)
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            textZoom = 100
            // Adds the token to the WebView's default agent string instead of replacing it.
            userAgentString = "$userAgentString Ddocdoc"
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                // Runs for every finished load, including reloads and in-page navigations that
                // complete.
                scriptInjector.inject(view)
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                webChromeCallbacks.onProgressChanged(newProgress)
            }

            override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
                // The new window's address is the link the page asked for.
                val msg = view.handler.obtainMessage()
                view.requestFocusNodeHref(msg)
                // Returns true whether or not a URL was found, and resultMsg is never used. The
                // only effect of the window request is the onOpenUrl call, and it happens only
                // when the focused link had an address.
                msg.data.getString("url")?.let { webChromeCallbacks.onOpenUrl(it) }
                return true
            }
        }
        // This switch is static, so it applies to every WebView in the process, not only this one.
        WebView.setWebContentsDebuggingEnabled(!BuildFlags.IS_RELEASE)
        // Page script reaches the bridge's exposed methods through a global named by
        // pageType.bridgeName. It is available to pages loaded after this call.
        webView.addJavascriptInterface(bridge, pageType.bridgeName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflate(layoutInflater)
        setContentView(binding.root)
        // Runs after setContentView, so a web view taken from the binding is already attached.
        setupBridge()
    }

    override fun onDestroy() {
        // The injector and the bridge are cleaned up while the web view still exists, and the base
        // onDestroy comes last.
        scriptInjector.clear(webView)
        bridge.cancelKakaoShare()
        webView.destroy()
        super.onDestroy()
    }
}
