/*
 * Lists document kinds, each with a display title; only the fee detail entries also set a short
 * title.
 */
package com.valdevio.dallalia.data.model.paper.type

/**
 * 서류 유형 enum
 * */
enum class PaperTypeData(
    val title: String,
    val shortTitle: String? = null
) {
    /**
     * Three prescription entries share one title, so the title alone cannot tell them apart.
     */
    PRESCRIPTION_PATIENT(
        title = "처방전",
    ),
    PRESCRIPTION_DRUG_STORE(
        title = "처방전"
    ),
    PRESCRIPTION_ADDITIONAL(
        title = "처방전"
    ),
    FEE(
        title = "진료비 영수증"
    ),
    FEE_DETAIL(
        title = "진료비 세부내역서",
        shortTitle = "세부내역서"
    ),
    FEE_DETAIL_ADDITIONAL(
        title = "진료비 세부내역서",
        shortTitle = "세부내역서"
    )
}
