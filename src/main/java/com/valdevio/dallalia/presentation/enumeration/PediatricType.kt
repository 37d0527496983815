/*
 * Pediatric record and feed item kinds, each with a Korean title.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class PediatricType(val koTitle: String) {
    BODY_TEMPERATURE("체온"),
    FEVER_REDUCER("해열제"),
    HEIGHT("키"),
    WEIGHT("몸무게"),

    GROWTH_EVENT_HEIGHT("성장이벤트(키)"),
    GROWTH_EVENT_WEIGHT("성장이벤트(몸무게)"),
    RECEIPT_COMPLETE("진료완료"),
    /**
     * Has the same koTitle as RECEIPT_COMPLETE, so a title alone cannot identify the constant.
     */
    RESERVATION_COMPLETE("진료완료"),

    INFN_EXMN("영유아검진(건강검진)"),
    INFN_SCRN("영유아검진(발달선별)"),

    PRESCRIPTION("처방전"),

    MEMORIAL_EVENT_DATE("기념일"),

    BIRTHDAY_EVENT_DATE("생일"),

    QUESTIONNAIRE("사전문진")

}
