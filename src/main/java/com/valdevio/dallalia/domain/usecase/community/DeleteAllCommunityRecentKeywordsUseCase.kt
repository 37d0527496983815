/*
 * Emits the result of getCommunityImages once per collection; with no catch, a repository
 * exception propagates to the collector.
 */
package com.valdevio.dallalia.domain.usecase.community

import app.community4.CommunityRepository
import kotlinx.coroutines.flow.flow

class DeleteAllCommunityRecentKeywordsUseCase(
    private val communityRepository: CommunityRepository
) {
    operator fun invoke() = flow<Any?> {
        emit(
            communityRepository.getCommunityImages()
        )
    }
}
