/*
 * Bundles per-hospital push rows with a full-notification flag and a separately stored count.
 */
package com.valdevio.dallalia.domain.entity.hospital.setting

data class HospitalPushStateResultEntity(
    val items: List<HospitalPushSettingEntity.HospitalPushSettingStateBody>,
    val fullNotification: Boolean,
    val totalCount: Int
)
