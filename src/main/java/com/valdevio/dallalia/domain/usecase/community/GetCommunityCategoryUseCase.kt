/*
 * Fetches a post by the given id and emits it, cast to a category response, as a single UiState
 * from a cold flow, so each collection repeats the call.
 */
package com.valdevio.dallalia.domain.usecase.community

import app.community4.CommunityRepository
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.community.CommunityCategoryEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetCommunityCategoryUseCase(
    private val communityRepository: CommunityRepository
) {
    operator fun invoke(feedCategoryId: String) = flow<UiState<CommunityCategoryEntity.Response>> {
        emit(
            UiState.Success(
                communityRepository.getPost(feedCategoryId) as CommunityCategoryEntity.Response
            )
        )
    }.catch {
        // A failed fetch or cast becomes one Error emission.
        emit(UiState.Error(it))
    }
}
