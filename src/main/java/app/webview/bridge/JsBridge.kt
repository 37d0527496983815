/*
 * Exposes methods to JavaScript in a WebView so a page can close or set a result on the hosting
 * activity, log analytics events, open links and screens, and start social shares. Many calls do
 * no work themselves but forward to nullable callback properties that the host assigns, and an
 * unset callback turns that call into a no-op. The lifecycle calls cast the context to Activity,
 * so the bridge has to be built with an activity context. The share helper is built lazily on
 * first use and released through cancelKakaoShare.
 */
package app.webview.bridge

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import analytics.Analytics
import androidx.core.net.toUri
import app.fragment2.BaseActivity2
import app.global.AppGlobals
import app.logging.Logger2
import app.navigation2.Navigator
import app.ui.showCenteredToast
import com.valdevio.dallalia.presentation.enumeration.DeepLinkType
import com.valdevio.dallalia.presentation.enumeration.getDdocdocUri
import com.valdevio.dallalia.presentation.model.SNSShare
import com.valdevio.dallalia.ui.view.webview.RequestLoginWebViewActivity
import com.google.gson.Gson
import kakaolink.EventTracker
import kakaolink.KakaoLinkShare
import java.util.Hashtable

open class JsBridge(private val context: Context) {
    /**
     * Hooks set by the host screen; each script call that uses one invokes it with a safe call, so
     * nothing happens while it is null.
     */
    var progressCallback: ((Boolean) -> Unit)? = null
    var loginCallback: (() -> Unit)? = null
    var userTokenCallback: ((String) -> Unit)? = null
    var eventCallback: ((String, String?) -> Unit)? = null
    var channelTalkCallback: ((String) -> Unit)? = null
    var extraCallback: ((String) -> Unit)? = null
    var shareCallback: ((String?) -> Unit)? = null

    /**
     * Lazy, so the share helper is only built when a share call or cancelKakaoShare first reads
     * kakaoShare.
     */
    private val channel = lazy { createKakaoShare(this) }
    private val kakaoShare get() = channel.value

    private val router = Navigator(context)

    @JavascriptInterface
    fun cancelReception() {
        (context as Activity).apply {
            // Sends RESULT_CANCELED back to the activity that started this one, then closes it.
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    @JavascriptInterface
    open fun sendFirebaseEvent(message: String, json: String?) {
        // The JSON is parsed into a generic map for the analytics call; when json is null, the
        // event is logged with no parameters.
        val dataMap =
            if (json != null) Gson().fromJson(
                json,
                Map::class.java
            ) as (Map<String, String>?) else null
        Analytics.logMap(message, dataMap)
    }

    @JavascriptInterface
    fun sendDfineryEvent(message: String, json: String?) {
        eventCallback?.invoke(message, json)
    }

    @JavascriptInterface
    fun continueReception() {
        (context as Activity).apply {
            // Sends RESULT_OK back with isFirst set to false and isContinue set to true, so the
            // starting activity can tell this path apart from a plain close.
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("isFirst", false)
                putExtra("isContinue", true)
            })
            finish()
        }
    }

    //WebView close
    @JavascriptInterface
    open fun successAndCloseWebview(message: String?, faEvent: String) {
        // The toast appears only when a message is given; the event is logged and the activity
        // finished either way.
        message?.let {
            context.showCenteredToast(message)
        }

        Analytics.logMap(faEvent, null)

        (context as Activity).finish()

        // Runs the pending userProfile hook once and then clears it, so a later close does not run
        // it again.
        AppGlobals.userProfile?.invoke()
        AppGlobals.userProfile = null
    }

    //WebView close
    @JavascriptInterface
    open fun closeWebview(faEvent: String) {
        Analytics.logMap(faEvent, null)

        (context as Activity).finish()

        AppGlobals.userProfile?.invoke()
        AppGlobals.userProfile = null
    }

    @JavascriptInterface
    fun showProgress() {
        progressCallback?.invoke(true)
    }

    @JavascriptInterface
    fun dismissProgress() {
        progressCallback?.invoke(false)
    }

    @JavascriptInterface
    open fun showToast(message: String) {
        context.showCenteredToast(message)
    }

    @JavascriptInterface
    open fun getUserToken(eventName: String) {
        userTokenCallback?.invoke(eventName)
    }

    @JavascriptInterface
    fun openExternalWeb(url: String) {
        Navigator.openCustomTab(context, url)
    }

    @JavascriptInterface
    fun onClickInDdocdoc(type: String, data: String?) {
        // Any type other than these two is ignored.
        when (type) {
            "REQUEST_LOGIN" -> loginCallback?.invoke()
            "SHARE" -> shareCallback?.invoke(data)
        }
    }

    /**
     * Not annotated for JavaScript, so only native code can release the share helper.
     */
    fun cancelKakaoShare() {
        kakaoShare.dispose()
    }

    @JavascriptInterface
    fun openDeepLink(url: String) {
        val deepLinkURI: Uri = url.toUri()
        Navigator.openDeepLink(context, deepLinkURI)
    }

    @JavascriptInterface
    fun openChannelTalk(data: String?) {
        // A null argument falls back to a fixed label before it reaches the host callback.
        channelTalkCallback?.invoke(data ?: "고객센터")
    }

    @JavascriptInterface
    fun callPhone(tel: String) {
        if (context is BaseActivity2) {
        }
    }

    /**
     * A separate script name from closeWebView and from the one-argument closeWebview; it only
     * finishes the activity and logs no event.
     */
    @JavascriptInterface
    open fun closeWebview() {
        (context as Activity).finish()
    }

    @JavascriptInterface
    fun openHospitalDetail(id: String) {
        router.hospitalNavigator.openHospitalDetail(id)
    }

    @JavascriptInterface
    open fun shareKakaoTalk(data: String) {
        // If Gson returns null, as it does for empty input, no share is started.
        val share: SNSShare? = AppGlobals.gson.fromJson<SNSShare>(data, SNSShare::class.java)
        Logger2.debug("kakao share: $share")
        share?.let {
            kakaoShare.shareLink(it.title, it.link, it.imageURL, it.desc)
        }
    }

    @JavascriptInterface
    fun openExternalWebView(url: String) {
        Navigator.openCustomTab(context, url)
    }

    @JavascriptInterface
    fun openInternalWeb(url: String, title: String?) {
        Navigator.openWebViewWithTitle(context, title, url)
    }

    @JavascriptInterface
    fun searchResult(keyword: String, filter: String) {
        // For example, keyword "a b" with filter "x" gives the query string
        // queryString=a%20b&sortType=x, because Uri.encode escapes the space.
        val deepLinkURI =
            DeepLinkType.SEARCH_RESULT.getDdocdocUri("queryString=" + Uri.encode(keyword) + "&sortType=" + Uri.encode(filter))
        Navigator.openDeepLink(context, deepLinkURI)
    }

    @JavascriptInterface
    fun shareKakaoTalk(
        title: String,
        description: String,
        path: String,
        imageUrl: String,
        imageWidth: String,
        imageHeight: String
    ) {
        kakaoShare.trackShareEvent(title, description, path, imageUrl, imageWidth, imageHeight)
    }

    @JavascriptInterface
    fun shareKakaoStory(
        title: String?,
        content: String?,
        link: String?,
        imageUrl: String?
    ) {
        val scrapInfo = Hashtable<String, Any?>()
        scrapInfo["title"] = title
        // The image URL is wrapped in a one-element array, and the share is skipped when no link
        // is given.
        scrapInfo["imageurl"] = arrayOf(imageUrl)
        scrapInfo["type"] = "article"
        if (link == null) return
        EventTracker.shareKakaoStory(context, link, title.orEmpty(), scrapInfo)
    }

    @JavascriptInterface
    fun shareNaverBlog(title: String?, url: String) {
        EventTracker.shareNaverBlog(context, url, title)
    }

    private fun openHospitalReceiptAfterLogin(hospitalId: String, hospitalTitle: String) {
        router.hospitalNavigator.openMembershipReception(hospitalId, hospitalTitle, "")
    }

    @JavascriptInterface
    fun openHospitalReceipt(hospitalId: String, hospitalTitle: String) {
        // Only these two activity types can request a login; with any other context this call does
        // nothing. The reception screen opens from the lambda passed to requestLogIn.
        when (context) {
            is BaseActivity2 -> {
                context.requestLogIn({
                    openHospitalReceiptAfterLogin(hospitalId, hospitalTitle)
                }, true)
            }
            is RequestLoginWebViewActivity<*, *, *> -> {
                context.requestLogIn({
                    openHospitalReceiptAfterLogin(hospitalId, hospitalTitle)
                }, true)
            }
        }
    }

    @JavascriptInterface
    open fun closeWebView() {
        (context as Activity).finish()
    }

    private fun createKakaoShare(jsBridge: JsBridge): KakaoLinkShare {
        return KakaoLinkShare(jsBridge.context)
    }
}
