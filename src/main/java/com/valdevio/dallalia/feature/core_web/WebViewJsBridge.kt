/*
 * Exposes methods to page JavaScript through a WebView and forwards each call unchanged to a
 * JsBridgeListener. Every bridge method only delegates, so all behavior lives in the listener
 * implementation. WebView runs these methods on its own background thread, not the main thread, so
 * listener methods that touch UI must switch threads themselves.
 */
package com.valdevio.dallalia.feature.core_web

import android.webkit.JavascriptInterface

/**
 * WebView가 element에 등록하는 이벤트 리스너와 연결을 담당합니다.
 */
open class WebViewJsBridge(private val listener: JsBridgeListener) {
    /**
     * Listener method names end in 2, except showProgress, which shares its name with the bridge
     * method that calls it.
     */
    interface JsBridgeListener {
        enum class JsBridgeEvent {
            REQUEST_LOGIN,
            SHARE,
        }

        fun closeWebview2(event: String? = null)

        fun openExternalWeb2(url: String)

        fun openInternalWeb2(
            adId: String,
            json: String?,
        )

        fun openDeepLink2(url: String)

        fun openChannelTalk2(profileJson: String?)

        fun sendFirebaseEvent2(
            name: String,
            params: String?,
        )

        fun sendDfineryEvent2(
            name: String,
            params: String?,
        )

        fun getUserToken2(eventName: String)

        fun onClickInDdocdoc2(key: String, payload: String?)

        fun showToast2(message: String)

        fun setDfineryUserData2(clientIdxNo: String)

        fun showProgress()

        fun dismissProgress2()
    }

    /**
     * Page script can call closeWebview with or without a message; the no-argument form sends null
     * through the listener's default parameter.
     */
    @JavascriptInterface
    fun closeWebview() = listener.closeWebview2()

    @JavascriptInterface
    fun closeWebview(message: String) = listener.closeWebview2(message)

    @JavascriptInterface
    fun openExternalWeb(url: String) = listener.openExternalWeb2(url)

    @JavascriptInterface
    fun openInternalWeb(
        url: String,
        metadata: String?,
    ) = listener.openInternalWeb2(url, metadata)

    @JavascriptInterface
    fun openDeepLink(url: String) = listener.openDeepLink2(url)

    @JavascriptInterface
    fun openChannelTalk(metadata: String?) = listener.openChannelTalk2(metadata)

    @JavascriptInterface
    fun sendFirebaseEvent(message: String, params: String?) = listener.sendFirebaseEvent2(message, params)

    @JavascriptInterface
    fun sendDfineryEvent(message: String, params: String?) = listener.sendDfineryEvent2(message, params)

    @JavascriptInterface
    fun getUserToken(eventName: String) = listener.getUserToken2(eventName)

    @JavascriptInterface
    fun onClickInDdocdoc(type: String, payload: String?) =
        listener.onClickInDdocdoc2(type, payload)

    @JavascriptInterface
    fun showToast(message: String) = listener.showToast2(message)

    @JavascriptInterface
    fun setDfineryUserData(data: String) {
        listener.setDfineryUserData2(data)
    }

    /**
     * Marked unused because only page script calls it, which Kotlin cannot see.
     */
    @Suppress("unused")
    @JavascriptInterface
    fun showProgress() {
        listener.showProgress()
    }

    @Suppress("unused")
    @JavascriptInterface
    fun dismissProgress() = listener.dismissProgress2()
}
