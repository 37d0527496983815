/*
 * Visit kinds, each with a short and a full Korean label.
 */
package com.valdevio.dallalia.shared.enumeration.reception

enum class HospitalMedicalTypeEntity(
    val typeName: String,
    val fullName: String
) {
    OFFLINE_RECEIPT("접수", "바로접수"),
    RECEIPT("접수", "바로접수"),
    RESERVATION("예약", "시간예약"),
    OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION("검진", "검진예약"),
    NATIONAL_MEDICAL_EXMN_RESERVATION("검진", "검진예약");

    /**
     * True only for RECEIPT and RESERVATION, so the offline and health-exam constants return
     * false; each read builds a new list.
     */
    val isReception: Boolean
        get() = listOf(
            RECEIPT,
            RESERVATION
        ).contains(this)
}
