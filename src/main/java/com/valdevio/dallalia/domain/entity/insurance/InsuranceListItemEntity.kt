/*
 * Represents one claim record for a user, or optionally one of their family members, linking
 * reception IDs, insurer name and icon, claim details, state and timestamps held as strings.
 */
package com.valdevio.dallalia.domain.entity.insurance

data class InsuranceListItemEntity(
    val id: String,
    val userId : String,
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
