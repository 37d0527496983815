package com.valdevio.dallalia.presentation.model

/**
 * 본인 인증 정보
 * ci, di : 각 개인별 고유키
 */
data class Certification(
    val name: String,
    val phone: String,
    val birthDate: String,
    val gender: String,
    val ci: String,
    val di: String,
    val nationalInfo: String
)
