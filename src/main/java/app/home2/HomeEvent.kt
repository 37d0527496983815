/*
 * Defines the closed set of home-screen events: lifecycle and account actions as singletons, and
 * clicks that carry the tapped HomeContent item, a feed id or a deeplink, so a `when` over them
 * can be exhaustive.
 */
package app.home2

import com.valdevio.dallalia.shared.model.home.HomeContent

sealed class HomeEvent {
    data object Init : HomeEvent()
    data object PullToRefresh : HomeEvent()
    data object ClickFindPharmacy : HomeEvent()
    data object LogOut : HomeEvent()
    /**
     * Icon, image and text-swipe clicks also carry a title string, while the highlight and
     * double-list clicks carry only the item.
     */
    data class ClickIconItem(val item: HomeContent.IconType.Item, val title: String) : HomeEvent()
    data class ClickImageItem(val item: HomeContent.ImageType.Item, val title: String) : HomeEvent()
    data class ClickTextSwipeItem(val item: HomeContent.TextSwipeType.Item, val title: String) : HomeEvent()
    data class ClickTextHighlightItem(val item: HomeContent.TextHighlightType.Item) : HomeEvent()

    data class ClickViewAllCommunityFeedsButton(val deeplink: String) : HomeEvent()
    data class ClickCommunityFeedItem(val feedId: String) : HomeEvent()

    data class ClickTextDoubleListItem(val item: HomeContent.TextDoubleListType.Item) : HomeEvent()

    data class LogIn(val key: String) : HomeEvent()
}
