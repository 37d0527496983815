package com.valdevio.dallalia.domain.entity.medical.paper

import com.valdevio.dallalia.domain.entity.medical.paper.type.PaperTypeEntity

/**
 * Response mixes paper data with mutable view state (isDecrypted, isEditMode, isChecked). These
 * vars are in equals and hashCode, so changing them alters equality and hashing.
 */
sealed class MedicalPaperEntity {
    /**
     * 차트 서류 MRD 셀 Response 데이터 클래스
     *
     * @property type 서류 타입 [PaperTypeEntity]
     * @property paperId 서류 고유키 아이디
     * @property isDecrypted 서류 복호화 성공 여부
     * @property isValid 서류 유효성
     * @property isVisible 서류 보여짐여부
     * @property sort 서류 정렬 기준
     * @property isEditMode 편집모드 여부
     * @property isChecked 편집 체크 여부
     */
    data class Response(
        val type: PaperTypeEntity,
        val paperId: String,
        var isDecrypted: Boolean? = null,
        val isValid: Boolean?,
        val isVisible: Boolean,
        val sort: Int,
        var isEditMode: Boolean = false,
        var isChecked: Boolean = false
    ): MedicalPaperEntity()
}
