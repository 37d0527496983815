package com.valdevio.dallalia.remote.network.model.request.family

/**
 * SMS 인증번호 확인 요청 API
 * - serviceType: 서비스 구분
 *
 */
data class SmsCertificationCheckRequest(
    val phone: String,
    val certNum: String,
    val serviceType : String
)
