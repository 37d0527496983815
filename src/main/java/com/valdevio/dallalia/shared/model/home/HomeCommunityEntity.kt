/*
 * Wraps a list of community feed responses in a single HomeCommunityEntity response type.
 */
package com.valdevio.dallalia.shared.model.home

import com.valdevio.dallalia.shared.model.community.CommunityFeedEntity

sealed class HomeCommunityEntity {

    data class Response(
        val items: List<CommunityFeedEntity.Response>
    ) : HomeCommunityEntity()
}
