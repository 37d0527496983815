package com.valdevio.dallalia.presentation.model.hospital

/**
 * 내 폰 응급 단계 사용 후 응답 값
 */
data class EmergencyUseResult(val use: Boolean)
