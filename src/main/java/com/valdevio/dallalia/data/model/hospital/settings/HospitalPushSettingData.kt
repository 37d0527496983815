/*
 * Groups two hospital push payloads under one sealed type: a per-hospital setting row and a
 * multi-hospital change request.
 */
package com.valdevio.dallalia.data.model.hospital.settings

sealed class HospitalPushSettingData {

  data class HospitalPushSettingStateBody(
    val id: String,
    val title: String,
    val address: String,
    var pushReceived: Boolean
  ) : HospitalPushSettingData()

  data class ChangePushSettingStateBody(
    val hospitals: List<String>,
    val isChecked: Boolean
  ) : HospitalPushSettingData()

}
