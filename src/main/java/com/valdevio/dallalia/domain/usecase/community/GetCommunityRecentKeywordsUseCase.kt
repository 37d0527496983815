/*
 * Emits the result of getCommunityFeed once; with no catch here, its exceptions propagate to the
 * collector.
 */
package com.valdevio.dallalia.domain.usecase.community

import app.community4.CommunityRepository
import kotlinx.coroutines.flow.flow

class GetCommunityRecentKeywordsUseCase(
    private val communityRepository: CommunityRepository,
) {
    operator fun invoke() = flow {
        emit(communityRepository.getCommunityFeed())
    }
}
