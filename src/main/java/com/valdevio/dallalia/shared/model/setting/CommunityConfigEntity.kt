/*
 * Holds community configuration: a count, an isSigned flag and the community push settings type
 * from PushSettingEntity.
 */
package com.valdevio.dallalia.shared.model.setting

sealed class CommunityConfigEntity {
    data class Response(
        val count: Int,
        val isSigned: Boolean,
        val pushSettings: PushSettingEntity.Response.CommunityPushEntity
    ) : CommunityConfigEntity()
}
