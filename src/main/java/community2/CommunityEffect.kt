/*
 * Defines every output the community presenter can emit: WebView commands (load a URL, run a
 * script, toggle loading or the notification badge) and fetch-state updates that each carry a
 * single boolean. The two sealed groups let a consumer branch exhaustively on either one.
 */
package community2

sealed class CommunityEffect {

    sealed class WebViewEffect : CommunityEffect() {

        data class LoadWebView(val url: String) : WebViewEffect()

        object ShowLoading : WebViewEffect()
        object HideLoading : WebViewEffect()

        sealed class CommunityWebViewEffect : WebViewEffect() {
            object OpenCommunityPage : CommunityWebViewEffect()
        }

        /**
         * Carries raw JavaScript text; the presenter fills it with a one-line call that dispatches
         * a window event.
         */
        data class EvaluateScript(
            val script: String,
        ) : WebViewEffect()

        object ClearWebView: WebViewEffect()

        object ShowNotificationBadge: WebViewEffect()
        object HideNotificationBadge: WebViewEffect()
    }

    sealed class FetchEffect : CommunityEffect() {
        data class SetLoaded(val isLoaded: Boolean) : FetchEffect()
        data class FetchNetworkDisconnected(val isNetworkDisconnected: Boolean) : FetchEffect()
        data class FetchNotificationExist(val isNewNotificationExist: Boolean) : FetchEffect()
    }
}
