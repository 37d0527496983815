/*
 * Fulfils WaitingRemoteDataSource by passing each uuid straight to getWaitingStatus and returning
 * its result unchanged.
 */
package app.waiting

import app.datasource.WaitingRemoteDataSource
import app.remote.api.WaitingApi
import javax.inject.Inject

class WaitingServiceWrapper @Inject constructor(
    private val waitingService: WaitingApi
) : WaitingRemoteDataSource {
    override suspend fun fetchWaiting(uuid: String) = waitingService.getWaitingStatus(uuid)
}
