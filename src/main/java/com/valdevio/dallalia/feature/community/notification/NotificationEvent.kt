/*
 * User and lifecycle inputs sent to the notification view model; a notification tap carries its
 * feed id, an optional comment id and the event type.
 */
package com.valdevio.dallalia.feature.community.notification

import community3.CommunityEventType

sealed class NotificationEvent {
    object Start : NotificationEvent()
    data class ClickNotification(
        val feedId: String, val commentId: String?, val type: CommunityEventType
    ) : NotificationEvent()

    object ClickBackBtn : NotificationEvent()
    object ClickRetryBtn : NotificationEvent()
    object OnRefresh : NotificationEvent()
    data object OnResume : NotificationEvent()
}
