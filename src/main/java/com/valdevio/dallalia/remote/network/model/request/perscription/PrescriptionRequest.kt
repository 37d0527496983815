/*
 * Holds one prescription record for JSON mapping with Gson: patient and insurance details,
 * hospital and doctor details, two disease codes, a nullable drug list and an alarm setting.
 */
package com.valdevio.dallalia.remote.network.model.request.perscription

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName annotations make Gson use "drugs" as the key for medicines and "_id" as the
 * key for id. The var properties can be reassigned after construction, and properties with
 * defaults can be left out. As a data class, its equals, hashCode and copy cover every property.
 */
data class PrescriptionRequest (
    val patientName : String,
    val birthWithGender : String,
    val birthday : String,
    val gender : String,
    val insuranceType : String,
    val welfareType : String?,
    val insuranceClass : String?,
    val insuranceNumber : String,
    val providerCode : String?,
    val providerName : String?,
    val welfareNumber : String?,
    val accidentDate : String?,
    val hospitalName : String,
    val hospitalTelNumber : String,
    val hospitalId : String,
    val doctorName : String,
    val publishNumber : String,
    val diseaseCode1 : String,
    val diseaseCode2 : String,
    @SerializedName("drugs")
    val medicines : List<PrescriptionMedicineRequest>?,
    var alarm: PrescriptionAlarmRequest,
    @SerializedName("_id")
    var id : String? = null,
    var userId : String? = null,
    var memo: String? = null,
    var path: String? = null,
    var active: Boolean = false,
    var maxDuration: Int = 0,
    val prescriptionDate: String? = null,
    var familyId: String? = null,
    var createdAt : String? = null,
    var alarmRegisterDate: String? = null,
    var isChild: Boolean = false,
    )
