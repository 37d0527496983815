/*
 * Sends a single repository call for the given id and delivers its result as a UiState flow.
 */
package com.valdevio.dallalia.domain.usecase.community

import app.community4.CommunityRepository
import app.util.emitResult
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class PostReportCommentUseCase(private val communityRepository: CommunityRepository) {
    /**
     * Anything thrown by the repository call or by emitResult is emitted as UiState.Error instead
     * of reaching the collector.
     */
    operator fun invoke(id: String): Flow<UiState<Unit>> = flow<UiState<Unit>> {
        emitResult(communityRepository.unlikePost(id) as Result<Unit>)
    }.catch { e ->
        emit(UiState.Error(e))
    }
}
