/*
 * Defines what a home event handler can emit. FetchAction values are reduced by HomeViewModel2
 * into HomeContentsState, and SideEffect values are passed unchanged to its action flow for the UI
 * to handle once.
 */
package app.home2

import com.valdevio.dallalia.shared.model.home.HomeContent

sealed class HomeAction  {
    /**
     * Each subclass replaces exactly one field of HomeContentsState.
     */
    sealed class FetchAction : HomeAction() {
        data class FetchContents(val contents: List<HomeContent>) : FetchAction()
        data class FetchLoadingState(val isLoading: Boolean) : FetchAction()
        data class FetchFeedUrlAfterLogin(val url : String) : FetchAction()
    }

    sealed class SideEffect : HomeAction() {
        data class NaviToDeepLink(val link: String) : SideEffect()
        data class NaviToCommunityFeed(val url: String) : SideEffect()
        data class RequestLogin(val key: String) : SideEffect()
        data class ShowSnackBar(val message: String) : SideEffect()
        data object NaviToFindPharmacy : SideEffect()
    }
}
