/*
 * Wraps one repository call on the given id in a cold flow of UiState, and turns any exception
 * into UiState.Error.
 */
package com.valdevio.dallalia.domain.usecase.community

import app.community4.CommunityRepository
import app.util.emitResult
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class PostReportFeedUseCase(private val communityRepository: CommunityRepository) {
    operator fun invoke(id: String): Flow<UiState<Unit>> =
        flow<UiState<Unit>> {
            // The call runs again on every collection.
            emitResult(communityRepository.likePost(id) as Result<Unit>)
        }.catch { emit(UiState.Error(it)) }
}
