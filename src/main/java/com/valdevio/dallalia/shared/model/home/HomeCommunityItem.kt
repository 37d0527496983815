/*
 * Defines two item kinds for a home community list, feed entries and a deeplink button.
 */
package com.valdevio.dallalia.shared.model.home

/**
 * Each subclass overrides id and passes the same value up to this constructor.
 */
sealed class HomeCommunityItem(
    open val id: String
) {

    data class Feed(
        override val id: String,
        val title: String,
        val likeCount: Int,
        val commentCount: Int,
        val thumbnailUrl: String?,
        val isShowDivider: Boolean
    ) : HomeCommunityItem(id)

    data class Button(
        override val id: String,
        val title: String,
        val deeplink: String
    ) : HomeCommunityItem(id)

}
