package app.inject.web

import android.webkit.JavascriptInterface
import com.valdevio.dallalia.feature.core_web.WebViewJsBridge

/**
 * ## 쇼핑몰 JavaScript Bridge
 *
 * ### 설명
 * 웹(쇼핑몰)에서 네이티브 앱을 호출할 때 사용하는 브릿지입니다.
 *
 * ### 주의사항
 * - `@JavascriptInterface` 어노테이션이 붙은 함수만 JavaScript에서 호출 가능
 * - WebViewJsBridge를 상속받아 기본 JavaScript Interface 기능 유지
 */

class ShoppingJsBridge(
    baseListener: WebViewJsBridge.JsBridgeListener,
    private val shoppingListener: WebUrlCallback
) : WebViewJsBridge(baseListener) {

    /**
     * ## openOrderComplete - 주문 완료 처리
     *
     * ### 설명
     * 쇼핑몰에서 주문 완료 시 호출
     *
     * ### 동작
     * - 전달받은 URL로 shoppingListener.onUrl() 호출
     *
     * ### @JavascriptInterface
     * 이 어노테이션이 있어야 JavaScript에서 호출 가능
     *
     * @param url 주문 완료 URL
     */
    @JavascriptInterface
    fun openOrderComplete(url: String) {
        shoppingListener.onUrl(url)
    }
}
