/*
 * Emits user info as UiState.Success from the repository cache, calling getMyProfile only when the
 * cache returns null; any thrown exception is emitted as UiState.Error.
 */
package com.valdevio.dallalia.domain.usecase.community

import app.community4.CommunityRepository
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.community.CommunityUserInfoEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetCacheCommunityUserInfoUseCase(
    private val communityRepository: CommunityRepository,
) {
    operator fun invoke() = flow<UiState<Any?>> {
        emit(
            UiState.Success(
                communityRepository.getCachedCommunityUserInfo()
                    ?: communityRepository.getMyProfile().apply {
                        // apply returns the profile itself, so the same object is both cached and
                        // emitted; a failed cast here is emitted as Error.
                        communityRepository.cacheCommunityUserInfo(
                            this as CommunityUserInfoEntity.Response
                        )
                    }
            )
        )
    }.catch { e ->
        emit(
            UiState.Error(e)
        )
    }
}
