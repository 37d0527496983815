package ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import java.net.URISyntaxException

/**
 * The web view client of the app's web screens. Web pages (http, https) load in the view itself;
 * an `intent:` link goes to [openIntentUri] and any other scheme (tel:, market:, app links) to
 * [openUri]. The screen's [scripts] are handed to [onPageStarted] / [onPageFinished] on each page.
 */
abstract class WebViewController(val scripts: List<String> = emptyList()) : WebViewClient() {

    /** The web view this client last served; the default [openUri] / [openIntentUri] start from its context. */
    private var lastView: WebView? = null

    /** Another app's link (tel:, market:, ...): handed to the app that handles it, if any. */
    open fun openUri(uri: Uri) {
        val context = lastView?.context ?: return
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
        }
    }

    /** An `intent:` link: started when an installed app takes it. */
    open fun openIntentUri(uri: Uri) {
        val context = lastView?.context ?: return
        try {
            val intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            context.startActivity(intent)
        } catch (e: URISyntaxException) {
        } catch (e: ActivityNotFoundException) {
        }
    }

    abstract fun onPageStarted(view: WebView, scripts: List<String>)

    abstract fun onPageFinished(view: WebView, scripts: List<String>)

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        lastView = view
        val uri = request.url
        return when (uri.scheme?.lowercase()) {
            "http", "https", "about", "javascript", null -> false
            "intent" -> {
                openIntentUri(uri)
                true
            }
            else -> {
                openUri(uri)
                true
            }
        }
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        lastView = view
        onPageStarted(view, scripts)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        onPageFinished(view, scripts)
    }
}
