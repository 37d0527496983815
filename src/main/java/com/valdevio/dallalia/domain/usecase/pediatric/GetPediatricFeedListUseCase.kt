/*
 * Loads a child's feed list by unpacking FeedListParams into the two ids the pediatric repository
 * expects.
 */
package com.valdevio.dallalia.domain.usecase.pediatric

import com.valdevio.dallalia.domain.entity.feed.FeedEntity
import com.valdevio.dallalia.domain.usecase.pediatric.params.FeedListParams
import io.reactivex.Single
import repository.PediatricRepository

class GetPediatricFeedListUseCase(
    private val pediatricRepository: PediatricRepository
) {
    /**
     * Both ids are non-null in FeedListParams, so this path never sends a null userId, unlike the
     * health-info use cases.
     */
    operator fun invoke(params: FeedListParams): Single<List<FeedEntity>> =
        pediatricRepository.getFeedList(params.userId, params.childId)
}
