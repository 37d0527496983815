/*
 * Pairs a short typeName with a fullName for each type. Each OFFLINE_ entry repeats the labels of
 * its counterpart, so the labels alone cannot tell them apart.
 */
package com.valdevio.dallalia.domain.entity.medical.type

/**
 * 병원 접수 타입
 */
enum class HospitalMedicalTypeEntity(val typeName: String, val fullName: String) {
    OFFLINE_RECEIPT("접수", "바로접수"),
    RECEIPT("접수", "바로접수"),
    RESERVATION("예약", "시간예약"),
    OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION("검진", "검진예약"),
    NATIONAL_MEDICAL_EXMN_RESERVATION("검진", "검진예약"),
}
