package com.valdevio.dallalia.remote.network.model.response.push

/**
 * Every flag defaults to null, so an unset alert stays distinct from false.
 */
data class PushSettingResponse(
    val infantExamination: Boolean? = null,  // 검진 알리미
    val vaccination: Boolean? = null,  // 예방접종 알리미
    val bodyTemperature: Boolean? = null,  // 체온 알리미
    val healthInformation: Boolean? = null  // 건강 정보
)
