package com.valdevio.dallalia.domain.usecase.community

import app.community4.CommunityRepository
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.community.CommunityUserInfoEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * 커뮤니티 사용자 정보 로딩 UseCase.
 *
 * 호출할 때마다 저장소에서 새로 조회한 뒤 캐시에 저장한다.
 */
class GetCommunityUserInfoUseCase(
    private val communityRepository: CommunityRepository,
) {

    operator fun invoke(): Flow<UiState<CommunityUserInfoEntity.Response>> =
        flow<UiState<CommunityUserInfoEntity.Response>> {
            val userData = communityRepository.getCommunityTags()
            // 조회한 사용자 정보를 저장소에 캐시한다
            communityRepository.cacheCommunityUserInfo(userData as CommunityUserInfoEntity.Response)

            // Caching happens before the emit, so if the fetch or the cache write throws,
            // collectors get a single Error and never a Success.
            emit(UiState.Success(userData))
        }.catch {
            emit(UiState.Error(it))
        }
}
