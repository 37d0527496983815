/*
 * Immutable holder of an insurance name plus bank, code, number and holder strings.
 */
package com.valdevio.dallalia.domain.entity.insurance

/**
 * Equality and hashing compare all five non-null fields.
 */
data class InsuranceValidateEntity(
    val insuranceName: String,
    val bank: String,
    val bankCode: String,
    val number: String,
    val holder: String,
)
