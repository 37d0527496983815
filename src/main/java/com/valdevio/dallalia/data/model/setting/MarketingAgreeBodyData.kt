package com.valdevio.dallalia.data.model.setting

/**
 * 마케팅 정보 수신 동의 설정
 * */
data class MarketingAgreeBodyData(
    val email: Boolean,
    val sms: Boolean,
    val appPush: Boolean
)
