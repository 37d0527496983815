package com.valdevio.dallalia.domain.usecase.community

import app.community4.CommunityRepository
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetCommunityCategoryUseCase(
    private val communityRepository: CommunityRepository
) {
    operator fun invoke(feedCategoryId: String) = flow<UiState<Any?>> {
        emit(
            UiState.Success(
                communityRepository.getPost(feedCategoryId)
            )
        )
    }.catch {
        // A failed repository call yields one Error item instead of throwing to the collector.
        emit(UiState.Error(it))
    }
}
