package com.valdevio.dallalia.domain.entity.checkup

import java.io.Serializable

/**
 * Sealed with Response as its only subtype; Serializable, so any field type added later must be
 * serializable too.
 */
sealed class CheckUpPaperEntity: Serializable {
    /**
     * @property paperId 검진결과 ID
     * @property type 결과지 타입
     * @property sort 최신순 정렬을 위한 필드
     * @property isValid 스크래핑 성공=true
     * @property isVisible 노출 여부
     * @property isDecrypted 검진, 문진, 상담 결과가 복호화 되어있는지 여부
     */
    data class Response(
        val isDecrypted: Boolean? = null,
        val isValid: Boolean,
        val isVisible: Boolean,
        val paperId: String,
        val sort: Int,
        val type: String,
    ): CheckUpPaperEntity()
}
