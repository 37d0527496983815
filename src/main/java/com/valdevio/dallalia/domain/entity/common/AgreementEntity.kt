/*
 * Holds one agreement record, with options as a list of PolicyOptionEntity; every field except
 * isAgreement may be null.
 */
package com.valdevio.dallalia.domain.entity.common

data class AgreementEntity(
    val _id: String?,
    val ddocdocPolicy: String?,
    val type: String?,
    val isAgreement: Boolean,
    val agreeTime: String?,
    val options: List<PolicyOptionEntity>?,
    val version: String?
)
