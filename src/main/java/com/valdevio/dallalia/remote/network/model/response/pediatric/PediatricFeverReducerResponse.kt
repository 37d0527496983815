/*
 * Holds one fever reducer entry tied to a user and family member, with the reducer's name, type
 * and form, dosage figures, weight, birth date, flags and an image.
 */
package com.valdevio.dallalia.remote.network.model.response.pediatric

import com.valdevio.dallalia.remote.network.model.response.common.ImageResponse

/**
 * Every dosage and weight field defaults to 0.0 and both totals to null, so an entry built without
 * them holds zeros rather than missing values; active starts true and bookmark false.
 */
data class PediatricFeverReducerResponse(
    val familyMemberId: String?,
    val userId: String?,
    val type: String?,

    var feverReducerName: String,
    var feverReducerType: String,
    var feverReducerForm: String,

    val allowanceDosage: Double=0.0,
    var dosage: Double=0.0,
    var dosageInCc: Double=0.0,

    val totalDosage: PediatricTotalDosage?=null,
    val totalAllowanceDosage: PediatricTotalDosage?=null,

    var birthDate: String? = null,

    var currentWeight: Double=0.0,
    val active: Boolean=true,
    var bookmark: Boolean=false,
    var mainImage: ImageResponse? = null,
)
