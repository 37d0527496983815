/*
 * Holds nullable bank account details.
 */
package com.valdevio.dallalia.domain.entity.common

data class AccountEntity(
    val bank: String?,
    val number: String?,
    val holder: String?
) {
    /**
     * True only if bank and holder are both null or empty; number is ignored.
     */
    fun bankNameDepositorIsEmpty(): Boolean = bank.isNullOrEmpty() && holder.isNullOrEmpty()
}
