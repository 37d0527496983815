/*
 * Passes a user info response, which may be null, straight to the repository's cache method and
 * adds no logic of its own.
 */
package com.valdevio.dallalia.domain.usecase.community

import app.community4.CommunityRepository
import com.valdevio.dallalia.shared.model.community.CommunityUserInfoEntity

class PutCacheCommunityUserInfoUseCase(private val communityRepository: CommunityRepository){
    operator fun invoke(userInfo: CommunityUserInfoEntity.Response?): Unit =
        communityRepository.cacheCommunityUserInfo(userInfo)
}
