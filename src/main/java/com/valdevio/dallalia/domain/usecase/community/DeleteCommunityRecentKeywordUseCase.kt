/*
 * Emits getCommunityUserInfo(keyword) once per collection, passing the keyword unchanged; with no
 * catch, repository exceptions propagate to the collector.
 */
package com.valdevio.dallalia.domain.usecase.community

import app.community4.CommunityRepository
import kotlinx.coroutines.flow.flow

class DeleteCommunityRecentKeywordUseCase(
    private val communityRepository: CommunityRepository
) {
    operator fun invoke(keyword: String) = flow<Any?> {
        emit(
            communityRepository.getCommunityUserInfo(keyword)
        )
    }
}
