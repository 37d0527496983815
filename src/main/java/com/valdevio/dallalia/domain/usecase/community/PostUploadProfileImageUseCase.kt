/*
 * Emits the repository's response for the given path as one UiState.Success in a cold flow, or
 * UiState.Error on failure.
 */
package com.valdevio.dallalia.domain.usecase.community

import app.community4.CommunityRepository
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.community.CommunityProfileImageEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class PostUploadProfileImageUseCase(
    private val communityRepository: CommunityRepository
) {
    operator fun invoke(urlPath: String): Flow<UiState<CommunityProfileImageEntity.Response>> = flow<UiState<CommunityProfileImageEntity.Response>> {
        // A null or differently typed result throws here, and catch emits it as UiState.Error.
        val response: CommunityProfileImageEntity.Response = communityRepository.reportPost(urlPath) as CommunityProfileImageEntity.Response
        emit(UiState.Success(response))
    }.catch { emit(UiState.Error(it)) }
}
