/*
 * Holds a bank name with its code, the same pair account validation carries.
 */
package com.valdevio.dallalia.domain.entity.insurance

data class BankEntity(
    val bank: String,
    val bankCode: String
)
