/*
 * Calls the repository's getUnreadCount once per collection and emits the result, cast to a
 * category-list ResultEntity, as a single UiState.
 */
package com.valdevio.dallalia.domain.usecase.community

import app.community4.CommunityRepository
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.community.CommunityCategoryEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetCommunityCategoryListUseCase(
    private val communityRepository: CommunityRepository
) {
    operator fun invoke() = flow<UiState<ResultEntity<CommunityCategoryEntity.Response>>> {
        emit(
            UiState.Success(
                communityRepository.getUnreadCount() as ResultEntity<CommunityCategoryEntity.Response>
            )
        )
    }.catch {
        // Upstream failures, including a failed cast, are emitted as a single Error rather than
        // thrown to the collector.
        emit(UiState.Error(it))
    }
}
