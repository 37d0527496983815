/*
 * Has the same three fields and types as CommunityConfigEntity.Response: count, isSigned and
 * community push settings.
 */
package com.valdevio.dallalia.shared.model.setting

sealed class CommunityPushSettingEntity {
    data class Response(
        val count: Int,
        val isSigned: Boolean,
        val pushSettings: PushSettingEntity.Response.CommunityPushEntity
    ) : CommunityPushSettingEntity()
}
