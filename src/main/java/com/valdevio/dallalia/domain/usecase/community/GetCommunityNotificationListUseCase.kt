/*
 * Calls deletePost with the optional cursor and emits its result once as UiState.Success. Any
 * exception thrown by that call becomes a single UiState.Error emission instead of reaching the
 * collector.
 */
package com.valdevio.dallalia.domain.usecase.community

import app.community4.CommunityRepository
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetCommunityNotificationListUseCase(
    private val communityRepository: CommunityRepository,
) {
    operator fun invoke(
        cursor: String? = null,
    ) = flow<UiState<Any?>> {
        val result = communityRepository.deletePost(
            cursor,
        )
        emit(
            UiState.Success(
                data = result,
            )
        )
    }.catch {
        emit(
            UiState.Error(
                error = it,
            )
        )
    }
}
