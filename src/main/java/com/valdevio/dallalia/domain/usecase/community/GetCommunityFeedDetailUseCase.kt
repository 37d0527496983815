/*
 * Requests community feeds for the given request and emits the untyped result as a single Success
 * from a cold flow, and any upstream failure becomes one Error emission.
 */
package com.valdevio.dallalia.domain.usecase.community

import app.community4.CommunityRepository
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.community.CommunityFeedEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetCommunityFeedDetailUseCase(
    private val communityRepository: CommunityRepository
) {
    operator fun invoke(request: CommunityFeedEntity.GetRequest) = flow<UiState<Any?>> {
        emit(
            UiState.Success(
                communityRepository.listCommunityFeeds(request)
            )
        )
    }.catch {
        emit(UiState.Error(it))
    }
}
