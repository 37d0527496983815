/*
 * Describes a community notification read from JSON by Gson. The feed and optional comment ids are
 * flat fields, and a nested Meta holds a nickname and content.
 */
package com.valdevio.dallalia.shared.model.community

import annotations.PropertyAnnotation
import com.google.gson.annotations.SerializedName

sealed class CommunityNotificationEntity {
    data class Response(
        @SerializedName("_id")
        val id: String,
        val createdAt: String,
        val feedId: String,
        val commentId: String?,
        val isRead: Boolean,
        val title: String,
        val content: String,
        val type: String,
        val userId: String,
        @property:PropertyAnnotation
        val meta: Meta
    ) : CommunityNotificationEntity()

    data class Meta(
        val nickname: String,
        val content: String
    )
}
