/*
 * Exposes callbacks to JavaScript in the hospital detail page on top of the base bridge. Each of
 * the three methods marked JavascriptInterface here only picks a HospitalDetailWebListener method
 * and forwards its arguments.
 */
package com.valdevio.dallalia.feature.hospital.detail

import android.webkit.JavascriptInterface
import com.valdevio.dallalia.feature.core_web.WebViewJsBridge

class HospitalDetailJsBridge(
    baseWebListener: WebViewJsBridge.JsBridgeListener,
    private val hospitalDetailWebListener: HospitalDetailWebListener
) : WebViewJsBridge(baseWebListener) {

    companion object

    @JavascriptInterface
    fun onClickInHospitalDetail(type: String, extra: String?) {
        // Type strings other than these five are ignored. A null extra reaches the listener as an
        // empty string, and MAP and REQUEST_LOGIN never read extra.
        when(type) {
            "MAP"-> hospitalDetailWebListener.openMap()
            "TEL"-> hospitalDetailWebListener.callPhone(extra ?: "")
            "CLIPBOARD"-> hospitalDetailWebListener.copyToClipboard(extra ?: "")
            "REQUEST_LOGIN"-> hospitalDetailWebListener.requestLogin()
            "KAKAO_SHARE"-> hospitalDetailWebListener.shareKakao(extra ?: "")
        }
    }

    @JavascriptInterface
    fun setHospitalData(hospital: String) {
        // The page's string is passed on exactly as received, without parsing.
        hospitalDetailWebListener.setHospitalData2(hospital)
    }

    @JavascriptInterface
    fun setVisibilityBottomBtn(visible: Boolean) {
        hospitalDetailWebListener.setVisibilityBottomButton(visible)
    }

     /**
      * Implemented by whatever hosts the web view, which decides what each page request does.
      */
     interface HospitalDetailWebListener {
        fun openMap()
        fun requestLogin()
        fun callPhone(tel: String)
        fun copyToClipboard(address: String)
        fun shareKakao(url: String)
        fun setVisibilityBottomButton(visible: Boolean)
        fun setHospitalData2(hospital: String)
    }

}
