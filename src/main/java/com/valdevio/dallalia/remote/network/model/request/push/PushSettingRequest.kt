package com.valdevio.dallalia.remote.network.model.request.push

/**
 * Every flag defaults to null, so a caller can build this with only the alerts it sets.
 */
data class PushSettingRequest(
    val infantExamination: Boolean? = null, // 영유아 검진 알림
    val vaccination: Boolean? = null, // 예방 접종 알림
    val bodyTemperature: Boolean? = null, // 체온 알림
    val healthInformation: Boolean? = null, // 건강 정보 알림
)
