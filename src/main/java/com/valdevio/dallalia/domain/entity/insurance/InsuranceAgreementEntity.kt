package com.valdevio.dallalia.domain.entity.insurance

/**
 * Holds a link to the terms text, not the text itself.
 */
data class InsuranceAgreementEntity(
    val url : String, // 약관 내용
    val name : String, // 표시 제목
)
