package ui

import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The chrome client of the app's web screens: the page's load progress goes to
 * [onProgressChanged], and a page that opens a new window (target=_blank, window.open) hands its
 * address to [openUrl] instead of opening a second web view; [onUrlLoaded] gets that address too.
 */
abstract class WebCallbacks : WebChromeClient() {

    open fun openUrl(url: String) {
    }

    open fun onProgressChanged(progress: Int) {
    }

    open fun onUrlLoaded(url: String) {
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        onProgressChanged(newProgress)
    }

    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        // The new window's first address is caught by a throwaway web view and passed on.
        val target = WebView(view.context)
        target.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(v: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                onUrlLoaded(url)
                openUrl(url)
                v.destroy()
                return true
            }
        }
        val transport = resultMsg.obj as? WebView.WebViewTransport ?: return false
        transport.webView = target
        resultMsg.sendToTarget()
        return true
    }
}
