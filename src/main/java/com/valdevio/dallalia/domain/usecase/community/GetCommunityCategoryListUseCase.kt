package com.valdevio.dallalia.domain.usecase.community

import app.community4.CommunityRepository
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetCommunityCategoryListUseCase(
    private val communityRepository: CommunityRepository
) {
    /**
     * Cold flow: every collection repeats the repository call and emits exactly one state.
     */
    operator fun invoke() = flow<UiState<Any?>> {
        emit(
            UiState.Success(
                communityRepository.getUnreadCount()
            )
        )
    }.catch {
        emit(UiState.Error(it))
    }
}
