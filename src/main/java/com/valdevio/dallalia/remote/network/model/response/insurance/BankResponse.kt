/*
 * Pairs a bank name with its bank code in one response record.
 */
package com.valdevio.dallalia.remote.network.model.response.insurance

data class BankResponse(val bank: String, val bankCode: String)
