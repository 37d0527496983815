/*
 * Models the events emitted around community notifications as two sealed branches: fetch results
 * that carry loaded items and paging state, and navigation or one-off UI actions. Because both
 * branches are sealed, a `when` over either one can be exhaustive.
 */
package com.valdevio.dallalia.feature.community.notification

sealed class NotificationEvent2 {
    sealed class FetchEvent : NotificationEvent2() {
        /**
         * Holds both the item list and separate isEmpty and isAllLoaded flags, and the cursor may
         * be null.
         */
        data class FetchItems(
            val items: List<community3.CommunityNotification>,
            val isEmpty: Boolean,
            val cursor: String?,
            val isAllLoaded: Boolean
        ) : FetchEvent()

        data class FetchPullRefreshingState(val isPullRefreshing: Boolean) : FetchEvent()
    }

    sealed class NavigationEvent : NotificationEvent2() {
        object NavigateToMain : NavigationEvent()
        data object SendEventBus : NavigationEvent()
        object NavigateHome : NavigationEvent()
        object NavigateBack : NavigationEvent()
        data class ShowSnackBar(val message: String) : NavigationEvent()
        data class NaviToFeedDetail(val url :String, val feedId: String, val commentId: String?) : NavigationEvent()
    }
}
