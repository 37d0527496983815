/*
 * Sealed type whose only case, Response, pairs a status value with a redirect URL.
 */
package com.valdevio.dallalia.shared.model.waiting

sealed class WaitingEntity {

    data class Response(
        val status: Status,
        val redirectUrl: String
    ): WaitingEntity() {
        enum class Status {
            PROGRESS, CANCEL, COMPLETE, HOLD_CARE, HOLD_RECEIPT, EXPIRED
        }
    }
}
