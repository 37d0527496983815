/*
 * Hospital detail content blocks, each with a type string and a Korean section title.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class HospitalDetailContentType(val type: String, val title: String) {
    DEFAULT("DEFAULT", "병원 소개"),
    /**
     * The type string here is spelled differently from the constant name, so match on type when
     * comparing with that string.
     */
    TREAMENT_SCHEDULE("TRERAMENT_SCHEDULE", "진료시간"),
    PLACE("PLACE", "위치 정보"),
    PARKING("PARKING", "주차 정보"),
    TREAT_ROOMS("TREAT_ROOMS", "진료실 정보"),

    CATEGORY_ITEM("CATEGORY_ITEM", "진료 과목"),
    TREAT_ITEM("TREAT_ITEM", "진료항목"),
    MEDICAL_STAFF("MEDICAL_STAFF", "의사 정보"),
    FACILITY("FACILITY", "시설 정보"),

    MEDICAL_EQUIPEMENTS("MEDICAL_EQUIPEMENTS", "의료장비 정보"),
    NEAR_DRUG_STORE("NEAR_DRUG_STORE", "근처 약국"),
    MEDICAL_BILL("MEDICAL_BILL", "진료비 정보")

}
