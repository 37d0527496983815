/*
 * Models the detailed result of one insurance claim as Gson parses it: the claimant, the insurant,
 * the accident and its diagnosis, and the receptions listed under it, each held as a nested
 * ReceptionResponse.
 */
package com.valdevio.dallalia.remote.network.model.response.insurance

import com.valdevio.dallalia.remote.network.model.response.common.AccountResponse
import com.google.gson.annotations.SerializedName

data class InsuranceResultResponse(
    @SerializedName("_id")
    val id: String,
    val name: String,
    val birthDate: String,
    val errorMessage: String?,
    val insurantName: String,
    val insurantBirthDate: String,
    val phone: String,
    val account: AccountResponse,
    val accidentType: String?,
    val accidentDate: String,
    val diagnosisName: String?,
    val accidentSite: String?,
    val injuryType: String?,
    val state: String,
    val displayReceptionNumber: String?,
    val receptions: List<ReceptionResponse>
) {
    /**
     * One element of receptions, read by Gson with the same property-to-key mapping as the outer
     * class; patientAmount is held as an Int.
     */
    data class ReceptionResponse(
        val completeDate: String,
        val hospitalTitle: String,
        val createdAt: String,
        val patientAmount: Int,
        val receptionId: String
    )
}
