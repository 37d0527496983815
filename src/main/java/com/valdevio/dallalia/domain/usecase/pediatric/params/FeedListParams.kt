/*
 * Holds the two non-null ids that GetPediatricFeedListUseCase passes to the repository.
 */
package com.valdevio.dallalia.domain.usecase.pediatric.params

data class FeedListParams(
    val userId: String,
    val childId: String
)
