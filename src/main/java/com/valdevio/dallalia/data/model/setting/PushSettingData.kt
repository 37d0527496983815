package com.valdevio.dallalia.data.model.setting

/**
 * Each flag defaults to null, keeping an unset setting distinct from false.
 */
data class PushSettingData(
    val infantExamination: Boolean? = null, // 영유아 건강 검진
    val vaccination: Boolean? = null, // 예방 접종
    val bodyTemperature: Boolean? = null, // 아동 발열 케어
    val healthInformation: Boolean? = null // 건강 정보
)
