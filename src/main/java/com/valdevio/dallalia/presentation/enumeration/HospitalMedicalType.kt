/*
 * Gives each way of booking a hospital visit a short label and a full label.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class HospitalMedicalType(val typeName: String, val fullName: String) {
    /**
     * Offline and online variants share identical labels, so the text alone cannot tell them
     * apart.
     */
    OFFLINE_RECEIPT(typeName = "접수", fullName = "바로접수"),
    RECEIPT(typeName = "접수", fullName = "바로접수"),
    RESERVATION(typeName = "예약", fullName = "시간예약"),
    OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION("검진", "검진예약"),
    NATIONAL_MEDICAL_EXMN_RESERVATION("검진", "검진예약"),
}
