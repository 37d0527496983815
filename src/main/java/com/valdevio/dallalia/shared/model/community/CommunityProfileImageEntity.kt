/*
 * Holds a profile image upload result: bucket and CDN addresses, the file name, and a nested
 * height and width Dimension.
 */
package com.valdevio.dallalia.shared.model.community

sealed class CommunityProfileImageEntity {
    data class Response(
        val bucketUrl: String,
        val cdnUrl: String,
        val dimension: Dimension,
        val fileName: String
    ) : CommunityProfileImageEntity() {
        data class Dimension(
            val height: Int,
            val width: Int
        )
    }
}
