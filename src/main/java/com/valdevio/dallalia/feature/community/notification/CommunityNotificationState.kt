/*
 * Holds the notification list screen's state: loaded items, empty and pull-refresh flags, and the
 * paging cursor with its all-loaded marker.
 */
package com.valdevio.dallalia.feature.community.notification

data class CommunityNotificationState(

    val items: List<community3.CommunityNotification>,

    val isEmpty: Boolean,

    val isPullRefreshing: Boolean,

    val cursor: String?,

    val isAllLoaded: Boolean,
){

    companion object{

        val EMPTY = CommunityNotificationState(
            items = listOf(),
            isEmpty = false,
            isPullRefreshing = false,
            cursor = null,
            isAllLoaded = false
        )
    }

}
