/*
 * Holds one prescription as read from a JSON response through Gson: patient, insurance, hospital,
 * disease codes, medicines and alarm settings, plus record fields such as id, owner, memo and
 * flags, which are var and can change after parsing.
 */
package com.valdevio.dallalia.remote.network.model.response.prescription

import com.google.gson.annotations.SerializedName

/**
 * Gson reads the JSON key "drugs" into medicines and "_id" into id, and every other key matches
 * its property name. Because medicines is nullable, callers must handle a null list as well as an
 * empty one.
 */
data class PrescriptionResponse(
    //patient info
    val patientName: String,
    val birthWithGender: String,
    val birthday: String,
    val gender: String,

    //insurance
    val insuranceType: String,
    val welfareType: String?,
    val insuranceClass: String?,
    val insuranceNumber: String,
    val providerCode: String?,
    val providerName: String?,
    val welfareNumber: String?,
    val accidentDate: String?,

    //hospital
    val hospitalName: String,
    val hospitalTelNumber: String,
    val hospitalId: String,
    val doctorName: String,

    //disease
    val publishNumber: String,
    val diseaseCode1: String,
    val diseaseCode2: String,

    //medicine
    @SerializedName("drugs") val medicines: List<PrescriptionMedicineResponse>? ,

    //alarm
    var alarm: PrescriptionAlarmResponse,

    @SerializedName("_id") var id: String? = null,
    var userId: String? = null,
    var memo: String? = null,
    var path: String? = null,
    var active: Boolean = false,
    var maxDuration: Int = 0,
    val prescriptionDate: String? = null,
    var familyId: String? = null,
    var createdAt: String? = null,
    var alarmRegisterDate: String? = null,
    var isChild: Boolean = false
)
