package com.valdevio.dallalia.presentation.model.hospital

/**
 * 내 폰 응급 상태 체크 후 응답 값
 */
data class EmergencyCheckResult(val result: String)
