/*
 * Defines the UI actions as two nested sealed branches, navigation and fetch, each case carrying
 * its own payload, so a when over UiAction needs no else.
 */
package intelligence

sealed class UiAction {
    sealed class NavigationAction : UiAction() {
        data class NaviToDeepLink(val deepLink: String) : NavigationAction()
        data class SetVisibleResult(val visible: Boolean) : NavigationAction()
        data class ShowSnackBar(val message: String) : NavigationAction()
    }
    /**
     * Fetch cases wrap data values, so two instances with equal fields compare equal.
     */
    sealed class FetchAction : UiAction() {
        data class FetchIntelligenceType(val type: CardContent) : FetchAction()
        data class FetchNeedRefresh(val isNeedRefresh: Boolean) : FetchAction()
    }
}
