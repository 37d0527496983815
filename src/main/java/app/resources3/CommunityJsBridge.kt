/*
 * Exposes methods that page JavaScript can call on the WebView. Each method forwards its arguments
 * unchanged to a CommunityListener, while the base bridge keeps the base listener. No method
 * returns a value or checks its input, so mapping and validation happen in the listener's
 * implementation.
 */
package app.resources3

import android.webkit.JavascriptInterface
import com.valdevio.dallalia.feature.core_web.WebViewJsBridge
import com.valdevio.dallalia.feature.core_web.WebViewJsBridge.JsBridgeListener

class CommunityJsBridge(
    baseListener: JsBridgeListener,
    val communityListener: CommunityListener
) : WebViewJsBridge(baseListener) {
    /**
     * Each method here matches one bridge method one-to-one, so a new JavaScript entry point needs
     * a method in both places and in every implementation.
     */
    interface CommunityListener {
        fun onShowCommunityWeb(url: String, title: String?, type: String?)
        fun onCreateProfile()
        fun onShowReportDialog(type: String, id: String)
        fun onModifyFeed(feedId: String)
        fun onOpenSearch()
        fun onShowRestrictKeywordsDialog(keywords: Array<String>)
        fun onCreateFeed(content: String?)
        fun onModifyProfile()
        fun onNotificationEvent()

        enum class CommunityPage {
            FEED_DETAIL, COMMUNITY_PROFILE
        }
    }

    @JavascriptInterface
    fun showCommunityWeb(url: String, title: String?, type: String?) {
        communityListener.onShowCommunityWeb(url, title, type)
    }

    @JavascriptInterface
    fun createProfile() {
        communityListener.onCreateProfile()
    }

    @JavascriptInterface
    fun showReportDialog(type: String, id: String) {
        communityListener.onShowReportDialog(type, id)
    }

    @JavascriptInterface
    fun modifyCommunityFeed(feedId: String) {
        communityListener.onModifyFeed(feedId)
    }

    @JavascriptInterface
    fun openCommunitySearch() {
        communityListener.onOpenSearch()
    }

    /**
     * The page's array is passed on as is; the fragment's listener copies it to a List before it
     * reaches the view model.
     */
    @JavascriptInterface
    fun showRestrictKeywordDialog(keywords: Array<String>) {
        communityListener.onShowRestrictKeywordsDialog(keywords)
    }

    @JavascriptInterface
    fun createCommunityFeed(content: String?) {
        communityListener.onCreateFeed(content)
    }

    @JavascriptInterface
    fun modifyProfile() {
        communityListener.onModifyProfile()
    }

    /**
     * Returns nothing to the page and only signals the listener.
     */
    @JavascriptInterface
    fun getNotificationEvent() {
        communityListener.onNotificationEvent()
    }
}
