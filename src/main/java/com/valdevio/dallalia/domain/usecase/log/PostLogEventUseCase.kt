/*
 * Sends an event log when the returned Flow is collected, emitting one Unit on success.
 */
package com.valdevio.dallalia.domain.usecase.log

import com.valdevio.dallalia.shared.model.log.LogEventEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import app.remote.LogApi

class PostLogEventUseCase(
    private val logRepository: LogApi
) {

    operator fun invoke(
        request: LogEventEntity.Request
    ): Flow<Unit> {
        return flow {
            // Errors are swallowed by the empty catch, so a failure completes the flow with no
            // emission.
            logRepository.sendEventLog(request)
            emit(Unit)
        }.catch { }
    }
}
