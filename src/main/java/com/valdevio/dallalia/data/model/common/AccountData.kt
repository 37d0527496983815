/*
 * Holds bank account details as three nullable strings.
 */
package com.valdevio.dallalia.data.model.common

data class AccountData(
    val bank: String?,
    val number: String?,
    val holder: String?,
)
