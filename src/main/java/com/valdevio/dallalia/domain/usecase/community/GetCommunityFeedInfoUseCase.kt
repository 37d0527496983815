/*
 * Loads a feed, a getUnreadCount result and a getPost result into one FeedInfo and emits it once.
 * The feed request and getUnreadCount run concurrently, and getPost follows because it takes the
 * feed's categoryId. Any exception, including a failed cast, becomes a single Result.failure
 * emission.
 */
package com.valdevio.dallalia.domain.usecase.community

import app.community4.CommunityRepository
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.community.CommunityCategoryEntity
import com.valdevio.dallalia.shared.model.community.CommunityFeedEntity
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetCommunityFeedInfoUseCase(
    private val communityRepository: CommunityRepository,
) {
    operator fun invoke(
        feedId: String,
    ) = flow<Result<FeedInfo>> {
        coroutineScope {
            // The feed and the category list are loaded in parallel.
            val deferredFeedInfo = awaitAll(
                async {
                    communityRepository.listCommunityFeeds(
                        CommunityFeedEntity.GetRequest(
                            feedId = feedId,
                        ),
                    )
                },
                async {
                    communityRepository.getUnreadCount()
                },
            )
            val feedInfoResponse = deferredFeedInfo[0] as CommunityFeedEntity.Response
            val unreadCountResponse = deferredFeedInfo[1] as ResultEntity<CommunityCategoryEntity.Response>
            val categoryResponse = communityRepository.getPost(
                feedInfoResponse.categoryId,
            ) as CommunityCategoryEntity.Response
            // emit runs in the coroutineScope body rather than inside async, which keeps it in the
            // flow's own coroutine.
            emit(
                Result.success(
                    FeedInfo(
                        feedDetail = feedInfoResponse,
                        categories = unreadCountResponse,
                        categoryDetail = categoryResponse,
                    )
                )
            )
        }
    }.catch {
        emit(Result.failure(it))
    }
}
