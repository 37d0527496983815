package app.inject.web

/**
 * ## WebUrlCallback - 웹 URL 콜백 인터페이스
 *
 * ### 설명
 * 쇼핑몰 JavaScript Bridge에서 URL 전달받을 때 사용하는 콜백
 *
 * ### 호출 흐름
 * 1. 웹에서 JavaScript로 URL 전달
 * 2. ShoppingJsBridge가 URL 문자열 수신
 * 3. shoppingListener.onUrl(url) 호출
 */
fun interface WebUrlCallback {
    /**
     * ## onUrl - URL 수신
     *
     * ### 파라미터
     * - url: 쇼핑몰에서 전달받은 URL
     */
    fun onUrl(url: String)
}
