/*
 * Carries a receipt traffic reading: a waiting-confirm count, a GREEN/YELLOW/RED state and a
 * message, all required.
 */
package com.valdevio.dallalia.domain.entity.receipt

import com.valdevio.dallalia.domain.entity.receipt.state.ReceiptTrafficTypeEntity

sealed class ReceiptTrafficEntity{
    data class Response(
        val waitingConfirm : Int,
        val state : ReceiptTrafficTypeEntity,
        val message : String
    ) : ReceiptTrafficEntity()

}
