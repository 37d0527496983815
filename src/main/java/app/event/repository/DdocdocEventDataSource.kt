package app.event.repository

import app.coroutine3.SuspendAction
import app.remote.api.NotificationBadgeApi

/** The event badge's data source (EventRepositoryImpl's SuspendAction): the running app events from the server. */
class DdocdocEventDataSource(private val api: NotificationBadgeApi) : SuspendAction {
    override suspend fun execute(): Any? = api.getEventBadge()
}
