/*
 * Holds one prescribed medicine from a network response: the fixed prescription fields come first,
 * dose counts stay mutable, and the optional manufacturer, info and guide fields default to null
 * so they can be set after construction.
 */
package com.valdevio.dallalia.remote.network.model.response.prescription

/**
 * Dose values are kept as strings, not numbers, and isOpenHeader starts false.
 */
data class PrescriptionMedicineResponse(
    val prescribeType: String,
    val insureType: String,
    val doseType : String,
    val drugCode : String,
    val name : String,

    var dosePerOnce : String,
    var countPerDay : String,

    val duration : String,
    val usageCode : String,
    val usageDescription : String,

    var prescriptionId: String? = null, // 처방전 Id
    var ppCode: String? = null,     // 제조사 코드
    var proKorName: String? = null, // 제조사

    var info: MedicineInfo? = null,     // 약 설명
    var guide: List<MedicineGuide>? = null, // 복약 설명 가이드

    var isOpenHeader: Boolean = false
)
