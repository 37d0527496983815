/*
 * Gives each hospital visit type a short label and a longer display name; offline and online
 * variants of the same kind carry identical strings, so only the constant distinguishes them.
 */
package com.valdevio.dallalia.data.model.medical.type

enum class HospitalMedicalTypeData(val typeName: String, val fullName: String) {
    OFFLINE_RECEIPT(
        typeName = "접수",
        fullName = "바로접수",
    ),
    RECEIPT(
        typeName = "접수",
        fullName = "바로접수",
    ),
    RESERVATION(
        typeName = "예약",
        fullName = "시간예약",
    ),
    OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION(
        typeName = "검진",
        fullName = "검진예약"
    ),
    NATIONAL_MEDICAL_EXMN_RESERVATION(
        typeName = "검진",
        fullName = "검진예약"
    ),
}
