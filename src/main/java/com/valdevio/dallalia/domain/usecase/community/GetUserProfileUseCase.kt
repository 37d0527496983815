/*
 * Builds a cold Flow that loads the community user profile from the repository and reports it as
 * either a success or an error UiState.
 */
package com.valdevio.dallalia.domain.usecase.community

import app.community4.CommunityRepository
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.setting.CommunityUserProfileEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * 커뮤니티 사용자 프로필 로딩 UseCase.
 *
 * [CommunityRepository.getCommunityCategories] 로 [CommunityUserProfileEntity.Response] 를 조회한다.
 */
class GetUserProfileUseCase(
    private val communityRepository: CommunityRepository,
) {
    /**
     * Nothing runs until the flow is collected, and each collection makes a new repository call.
     */
    operator fun invoke(): Flow<UiState<CommunityUserProfileEntity.Response>> = flow<UiState<CommunityUserProfileEntity.Response>> {
        // If the result is not a CommunityUserProfileEntity.Response, the cast throws
        // ClassCastException, which the catch below handles.
        val profile = communityRepository.getCommunityCategories() as CommunityUserProfileEntity.Response
        emit(UiState.Success(profile))
    }.catch {
        // Exceptions from the fetch or cast are emitted as UiState.Error, so collectors receive an
        // error state instead of a thrown exception.
        emit(UiState.Error(it))
    }
}
