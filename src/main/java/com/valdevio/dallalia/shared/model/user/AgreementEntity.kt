/*
 * Records one policy agreement: whether it was accepted, when, which version, and its nullable
 * policy options.
 */
package com.valdevio.dallalia.shared.model.user

data class AgreementEntity(
    val _id: String?,
    val ddocdocPolicy: String?,
    val type: String?,
    val isAgreement: Boolean,
    val agreeTime: String?,
    val options: List<PolicyOptionEntity>?,
    val version: String?,
)
