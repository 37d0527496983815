/*
 * Pairs a bank name with its code, both plain strings.
 */
package com.valdevio.dallalia.data.model.insurance

data class BankData(
    val bank: String,
    val bankCode: String
)
