/*
 * Repository whose `fetch` simply delegates to the injected `SuspendAction`'s `execute` and
 * returns its result.
 */
package app.event.repository

import app.coroutine3.SuspendAction
import repository.DdocdocEventRepository

class EventRepositoryImpl(
    private val ddocdocEventDataSource: SuspendAction
) : DdocdocEventRepository {

    override suspend fun fetch() =
        ddocdocEventDataSource.execute()
}
