/*
 * Wraps a remote fetch of waiting data in a flow that yields either a success or an error state.
 */
package app.waiting2

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.waiting.WaitingEntity
import datasource.WaitingRemoteDataSource
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import routing.Router

class WaitingRepositoryImpl(
    private val waitingRemoteDataSource: WaitingRemoteDataSource
) : Router {

    /**
     * Cold flow: each collection triggers a new fetch.
     */
    override fun resolveRoute(uuid: String) = flow<UiState<WaitingEntity.Response>> {
        val response = waitingRemoteDataSource.fetchWaiting(uuid)

        emit(UiState.Success(response))
    }.catch { emit(UiState.Error(it)) }
}
