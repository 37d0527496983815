package com.valdevio.dallalia.domain.entity.medical.paper.type

/**
 * MRD 서류 타입
 * @property PRESCRIPTION_PATIENT 전자외래처방전(MRD 수령용)
 * @property PRESCRIPTION_DRUG_STORE 전자외래처방전(조제약국용)
 * @property PRESCRIPTION_ADDITIONAL 전자외래처방전(추가용)
 * @property PRESCRIPTION_QR_CODE 전자외래처방전(QR 코드)
 * @property FEE 진료비 영수증
 * @property FEE_DETAIL 진료비 세부내역서
 * @property FEE_DETAIL_ADDITIONAL 진료비 세부내역서(추가용)
 */
enum class PaperTypeEntity(val title: String, val shortTitle: String? = null) {
    /**
     * Three prescription types share the title "처방전", so title cannot identify a type; compare the
     * constant.
     */
    PRESCRIPTION_PATIENT("처방전"),
    PRESCRIPTION_DRUG_STORE("처방전"),
    PRESCRIPTION_ADDITIONAL("처방전"),
    PRESCRIPTION_QR_CODE("처방전 QR"),
    FEE("진료비 영수증"),
    /**
     * shortTitle is null except for detail statements; fall back to title.
     */
    FEE_DETAIL("진료비 세부내역서", "세부내역서"),
    FEE_DETAIL_ADDITIONAL("진료비 세부내역서", "세부내역서");
}
