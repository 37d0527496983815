/*
 * Holds one insurance claim entry from a list response, as parsed by Gson; each property except id
 * reads the JSON key of its own name.
 */
package com.valdevio.dallalia.remote.network.model.response.insurance

import com.google.gson.annotations.SerializedName

data class InsuranceListItemResponse(
    @SerializedName("_id")
    val id: String,
    val userId: String,
    val familyMemberId: String?,
    val receptionIds: List<String>,
    val insuranceCompanyName: String,
    val insuranceCompanyIcon: String,
    val diagnosisName: String?,
    val accidentSite: String?,
    val injuryType: String?,
    val insuranceName: String?,
    val insurantName: String,
    val claimDate: String,
    val state: String,
    val createdAt: String,
    val updatedAt: String
)
