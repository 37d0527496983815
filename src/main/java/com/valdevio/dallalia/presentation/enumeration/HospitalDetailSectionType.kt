/*
 * Top-level hospital detail sections, each with a type string and a Korean title.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class HospitalDetailSectionType(val type: String, val title: String) {
    HOSPITAL_INFO("HOSPITAL_INFO", "병원 정보"),
    HOSPITAL_DIAGNOSIS("HOSPITAL_DIAGNOSIS", "진료 정보"),
    /**
     * Shares its name and title with HospitalDetailContentType.MEDICAL_STAFF, but the two enums
     * are separate types.
     */
    MEDICAL_STAFF("MEDICAL_STAFF", "의사 정보"),
    HOSPITAL_FACILITY("HOSPITAL_FACILITY", "시설 정보"),
    MEDICAL_NEAR("MEDICAL_NEAR", "근처 약국"),
    MEDICAL_BILL("MEDICAL_BILL", "진료비 정보")
}
