/*
 * Wraps one traffic response for receptions, pairing a waiting count with a state and its message.
 */
package com.valdevio.dallalia.data.model.receipt

import com.valdevio.dallalia.data.model.receipt.state.ReceiptTrafficTypeData

sealed class ReceiptTrafficData {

    /**
     * No field has a default, so every value must be supplied.
     */
    data class Response(

        /**
         * 대기인원
         */
        val waitingConfirm: Int,

        /**
         * 통신 상태
         */
        val state: ReceiptTrafficTypeData,

        /**
         * 통신 상태 메시지
         */
        val message: String,
    ) : ReceiptTrafficData()
}
