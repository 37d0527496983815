/*
 * Passes a feed update request to updatePost and emits its result through emitResult as a cold
 * flow; any exception thrown while collecting is emitted as UiState.Error instead.
 */
package com.valdevio.dallalia.domain.usecase.community

import app.community4.CommunityRepository
import app.util.emitResult
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.community.CommunityFeedEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class UpdateCommunityFeedUseCase (
    private val communityRepository: CommunityRepository
) {
    operator fun invoke(
        request: CommunityFeedEntity.PutRequest
    ) = flow {
        emitResult(communityRepository.updatePost(request) as Result<Unit>)
    }.catch {
        emit(UiState.Error(it))
    }
}
