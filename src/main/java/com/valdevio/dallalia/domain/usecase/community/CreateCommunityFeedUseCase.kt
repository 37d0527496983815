/*
 * Wraps post creation in a cold flow: each collection calls the repository's createPost once,
 * emits its result as UiState.Success, and catch turns any exception thrown upstream into a single
 * UiState.Error.
 */
package com.valdevio.dallalia.domain.usecase.community

import app.community4.CommunityRepository
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.community.CommunityFeedEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class CreateCommunityFeedUseCase(
    private val communityRepository: CommunityRepository
) {
    operator fun invoke(request: CommunityFeedEntity.PostRequest) = flow<UiState<Any?>> {
        val pagerObject = communityRepository.createPost(
            request
        )
        emit(UiState.Success(pagerObject))
    }.catch { e ->
        emit(
            UiState.Error(e)
        )
    }
}
