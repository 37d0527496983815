/*
 * Describes one company with its agreements and four option lists of strings.
 */
package com.valdevio.dallalia.data.model.insurance

/**
 * agreements defaults to an empty list but may still be null.
 */
data class InsuranceCompanyData(
    val _id: String,
    val icon: String,
    val name: String,
    val agreements: List<InsuranceAgreementData>? = listOf(),
    val diagnosisName: List<String>,
    val accidentType: List<String>,
    val accidentSite: List<String>,
    val injuryType: List<String>,
)
