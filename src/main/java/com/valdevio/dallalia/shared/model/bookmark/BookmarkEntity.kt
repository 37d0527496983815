/*
 * Sealed hierarchy with one variant, Response, which carries a likedByMe flag.
 */
package com.valdevio.dallalia.shared.model.bookmark

sealed class BookmarkEntity {
    data class Response(val likedByMe: Boolean) : BookmarkEntity()
}
