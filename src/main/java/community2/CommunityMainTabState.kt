/*
 * Holds three UI flags for the community main tab, each replaced through copy as fetch effects
 * arrive.
 */
package community2

data class CommunityMainTabState(
    val isNewNotificationExist: Boolean,
    val isLoaded: Boolean,
    val isNetworkDisconnected: Boolean
) {

    companion object {
        /**
         * All flags false; this seeds the view model's state flow.
         */
        val EMPTY = CommunityMainTabState(
            isNewNotificationExist = false,
            isLoaded = false,
            isNetworkDisconnected = false
        )
    }
}
