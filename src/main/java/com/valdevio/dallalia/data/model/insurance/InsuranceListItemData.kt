/*
 * Holds one insurance claim as a flat record that ties a user, an optional family member and
 * reception IDs to the insurer, the insurant and the claim state.
 */
package com.valdevio.dallalia.data.model.insurance

data class InsuranceListItemData(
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
