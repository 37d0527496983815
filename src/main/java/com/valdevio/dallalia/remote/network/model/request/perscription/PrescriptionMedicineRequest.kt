/*
 * Holds one prescribed medicine as string fields, plus nullable details that default to null and
 * can be set after construction.
 */
package com.valdevio.dallalia.remote.network.model.request.perscription

/**
 * Because this is a data class, equals and hashCode use every property, so reassigning a var such
 * as isOpenHeader changes its hash.
 */
data class PrescriptionMedicineRequest(
    val prescribeType: String,
    val insureType: String,
    val doseType: String,
    val drugCode: String,
    val name: String,
    var dosePerOnce: String,
    var countPerDay: String,
    val duration: String,
    val usageCode: String,
    val usageDescription: String,
    var prescriptionId: String? = null,
    var ppCode: String? = null,
    var proKorName: String? = null,
    var info: MedicineInfo? = null,
    var guide: List<MedicineGuide>? = null,
    var isOpenHeader : Boolean = false,


)
