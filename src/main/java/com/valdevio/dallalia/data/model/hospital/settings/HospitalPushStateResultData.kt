/*
 * Wraps hospital push rows with a fullNotification flag and a totalCount that is stored separately
 * from items.size.
 */
package com.valdevio.dallalia.data.model.hospital.settings

data class HospitalPushStateResultData(
  val items: List<HospitalPushSettingData.HospitalPushSettingStateBody>,
  val fullNotification: Boolean,
  val totalCount: Int
)
