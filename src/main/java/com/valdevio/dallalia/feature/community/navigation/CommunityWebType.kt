/*
 * A parcelable set of web page kinds, one singleton per kind, so a kind can travel inside an
 * intent.
 */
package com.valdevio.dallalia.feature.community.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class CommunityWebType : Parcelable {
    @Parcelize
    object Normal : CommunityWebType()

    @Parcelize
    object ProfileDetail : CommunityWebType()

    @Parcelize
    object FeedDetail : CommunityWebType()

    @Parcelize
    object SearchResult : CommunityWebType()
}
