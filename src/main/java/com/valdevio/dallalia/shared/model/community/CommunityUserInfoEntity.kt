/*
 * Holds one user's record within a community as a Gson-deserialized model; the JSON key "_id"
 * fills id, and every other field maps by its property name.
 */
package com.valdevio.dallalia.shared.model.community

import com.valdevio.dallalia.shared.enumeration.community.CommunityUserRole
import com.valdevio.dallalia.shared.model.setting.PushSettingEntity
import com.google.gson.annotations.SerializedName

/**
 * 특정 커뮤니티 내 사용자 정보
 */

sealed class CommunityUserInfoEntity {
	/**
	 * Response carries the user's role, active flag, string timestamps, community push settings
	 * and whether the record is the current user's.
	 */
	data class Response(
		@SerializedName("_id")
		val id: String,
		val accountId: String,
		val nickname: String,
		val profileImage: String,
		val role: CommunityUserRole,
		val active: Boolean,
		val createdAt: String,
		val updatedAt: String,
		val accessedAt: String,
		val pushSettings: PushSettingEntity.Response.CommunityPushEntity,
		val isMe: Boolean
	): CommunityUserInfoEntity() {
		/**
		 * Authority pairs a role with a list of scope strings.
		 */
		data class Authority(
			val type: CommunityUserRole,
			val scope: List<String>
		)
	}
}
