package datasource

import com.valdevio.dallalia.shared.model.waiting.WaitingEntity

/**
 * The shared waiting page of a reception, by its share uuid: its status and the page to open
 * (app.waiting.WaitingServiceWrapper implements it over the waiting API).
 */
interface WaitingRemoteDataSource {
    suspend fun fetchWaiting(uuid: String): WaitingEntity.Response
}
