/*
 * Describes an insurance company: its icon, name, optional agreements, and the lists of diagnosis
 * names, accident types, accident sites and injury types it supports.
 */
package com.valdevio.dallalia.domain.entity.insurance

data class InsuranceCompanyEntity(
    val _id: String,
    val icon: String,
    val name: String,
    val agreements: List<InsuranceAgreementEntity>? = emptyList(),
    val diagnosisName: List<String>,
    val accidentType: List<String>,
    val accidentSite: List<String>,
    val injuryType: List<String>,
)
