/*
 * Describes one reception paper; nullable isDecrypted and isValid keep an unknown value apart from
 * false.
 */
package com.valdevio.dallalia.domain.entity.receipt.paper

sealed class ReceptionPaperEntity {

    data class Response(
        val type: String,
        val paperId: String,
        val isDecrypted: Boolean?,
        val isVisible: Boolean,
        val isValid: Boolean?,
        val sort: Int
    ) : ReceptionPaperEntity()
}
