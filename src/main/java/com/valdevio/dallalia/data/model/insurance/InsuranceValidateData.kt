/*
 * Groups an insurance name with bank account details, all as non-null strings.
 */
package com.valdevio.dallalia.data.model.insurance

data class InsuranceValidateData(
    val insuranceName: String,
    val bank: String,
    val bankCode: String,
    val number: String,
    val holder: String
)
