/*
 * Describes a community user profile, with a request of optional fields to send and a response
 * carrying the full profile and role.
 */
package com.valdevio.dallalia.shared.model.setting

import com.valdevio.dallalia.shared.enumeration.community.CommunityUserRole
import com.google.gson.annotations.SerializedName

sealed class CommunityUserProfileEntity {
    /**
     * Every field defaults to null, so a Request can be built with any subset of nickname, image
     * and push settings.
     */
    data class Request(
        val nickname: String? = null,
        val profileImage: String? = null,
        val pushSettings: PushSettingEntity.Response.CommunityPushEntity? = null
    ) : CommunityUserProfileEntity()

    /**
     * Only profileImage may be null here; id is filled by Gson from the JSON key _id.
     */
    data class Response(
        @SerializedName("_id")
        val id: String,
        val accountId: String,
        val nickname: String,
        val profileImage: String?,
        val pushSettings: PushSettingEntity.Response.CommunityPushEntity,
        val createdAt: String,
        val role: CommunityUserRole,
        val updatedAt: String
    ) : CommunityUserProfileEntity()
}
