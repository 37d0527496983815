package com.valdevio.dallalia.remote.network.model.request.family

/**
 * SMS 인증 요청 API
 * - phone: 전화번호
 * - serviceType: 서비스 구분
 */
data class SmsCertificationRequest(val phone:String, val serviceType : String)
