/*
 * Visit kinds with short and full Korean labels; online and offline variants share the same
 * labels, so the labels alone cannot tell them apart.
 */
package com.valdevio.dallalia.shared.enumeration.receipt

enum class MedicalQuestionnaireType(
    val typeName: String,
    val fullName: String
) {
    OFFLINE_RECEIPT("접수", "바로접수"),
    RECEIPT("접수", "바로접수"),
    RESERVATION("예약", "시간예약"),
    OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION("검진", "검진예약"),
    NATIONAL_MEDICAL_EXMN_RESERVATION("검진", "검진예약"),
    KIOSK("", "")
}
