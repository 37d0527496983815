/*
 * Receives an address chosen in a web page and passes its four fields unchanged to a native
 * AddressListener, which is supplied at construction alongside the base bridge listener.
 */
package web.bridge

import android.webkit.JavascriptInterface

import com.valdevio.dallalia.feature.core_web.WebViewJsBridge

/**
 * 주소 정보 전달 js -> android
 */
class AddressBridge(
    baseWebListener: WebViewJsBridge.JsBridgeListener,
    private val addressListener: AddressListener
) : WebViewJsBridge(baseWebListener) {

    fun interface AddressListener {
        fun onAddressSelected(
            zipCode: String,
            fullRoadAddress: String,
            jibunAddress: String,
            bCode: String
        )
    }

    /**
     * Exposed to page JavaScript under the bridge's registered name. The arguments arrive in this
     * order and are forwarded in the same order.
     */
    @JavascriptInterface
    fun successAddressData(
        zipCode: String,
        fullRoadAddress: String,
        jibunAddress: String,
        bCode: String
    ) {
        addressListener.onAddressSelected(zipCode, fullRoadAddress, jibunAddress, bCode)
    }
}
