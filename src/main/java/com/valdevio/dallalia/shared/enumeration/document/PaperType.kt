package com.valdevio.dallalia.shared.enumeration.document

/**
 * shortTitle stays null unless given, so only the two FEE_DETAIL kinds have a short label.
 */
enum class PaperType(val title: String, val shortTitle: String? = null) {
    /**
     * The three prescription kinds share one title, so title alone cannot tell them apart.
     */
    PRESCRIPTION_PATIENT("처방전"),
    PRESCRIPTION_DRUG_STORE("처방전"),
    PRESCRIPTION_ADDITIONAL("처방전"),
    PRESCRIPTION_QR_CODE("처방전 QR"),
    FEE("진료비 영수증"),
    FEE_DETAIL("진료비 세부내역서", "세부내역서"),
    FEE_DETAIL_ADDITIONAL("진료비 세부내역서", "세부내역서"),
    INSPECTION("검사결과지")
}


/*
 PRESCRIPTION_PATIENT : 처방전 환자용
 PRESCRIPTION_DRUG_STORE : 처방전 약국용
 PRESCRIPTION_ADDITIONAL : 처방전 추가처방용
 PRESCRIPTION_QR_CODE : 처방전 QR
 INSPECTION : 검사결과지
 FEE : 진료비 영수증
 FEE_DETAIL : 진료비 세부내역서
 FEE_DETAIL_ADDITIONAL : 진료비 세부내역서 추가양식

 */
