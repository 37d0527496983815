/*
 * Carries one insurance result as immutable values: personal and insurant details, an AccountData,
 * accident fields, a state and a list of receptions.
 */
package com.valdevio.dallalia.data.model.insurance

import com.valdevio.dallalia.data.model.common.AccountData

/**
 * Dates are kept as plain strings with no parsing, and only six fields are nullable.
 */
data class InsuranceResultData(
    val id: String,
    val name: String,
    val birthDate: String,
    val errorMessage: String?,
    val insurantName: String,
    val insurantBirthDate: String,
    val phone: String,
    val account: AccountData,
    val accidentType: String?,
    val accidentDate: String,
    val diagnosisName: String?,
    val accidentSite: String?,
    val injuryType: String?,
    val state: String,
    val displayReceptionNumber: String?,
    val receptions: List<ReceptionsData>
){
    /**
     * Each reception keeps its dates as strings and patientAmount as an Int.
     */
    data class ReceptionsData(
        val completeDate: String,
        val hospitalTitle: String,
        val createdAt: String,
        val patientAmount: Int,
        val receptionId: String
    )
}
