/*
 * Plain data holder for a waiting-confirm count, a state text and a message.
 */
package com.valdevio.dallalia.shared.model.reception

data class ReceiptTrafficEntity(
    val waitingConfirm: Int,
    val state: String,
    val message: String
)
