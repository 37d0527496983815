/*
 * Plain data holder for a waiting-confirm count with state and message strings.
 */
package com.valdevio.dallalia.remote.network.model.response.receipt

data class ReceiptTrafficResponse(
    val waitingConfirm: Int,
    val state: String,
    val message: String,
)
