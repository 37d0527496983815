/*
 * Lists the printable paper document kinds, each with a display title and an optional short title
 * that stays null unless given.
 */
package com.valdevio.dallalia.presentation.app.document.model.enumeration

enum class PaperType(val title: String, val shortTitle: String? = null) {
    PRESCRIPTION_PATIENT("처방전"),
    PRESCRIPTION_DRUG_STORE("처방전"),
    PRESCRIPTION_ADDITIONAL("처방전"),
    PRESCRIPTION_QR_CODE("처방전 QR"),
    FEE("진료비 영수증"),
    FEE_DETAIL("진료비 세부내역서", "세부내역서"),
    FEE_DETAIL_ADDITIONAL("진료비 세부내역서", "세부내역서");
}
