/*
 * Holds a hospital status response: a waiting timer, an optional next open time and booking flags.
 */
package com.valdevio.dallalia.shared.model.hospital

sealed class AbnormalEntity {
    data class Response(
            val waitingTimer: Int,
            val nextOpenTime: String?,
            val isNME: Boolean,
            val isRealReservation: Boolean,
            val isReservation: Boolean,
            val isRealReceipt: Boolean,
            val isReceipt: Boolean,
            val hospitalId: String,
    ): AbnormalEntity() {

        /**
         * True when isReceipt, isReservation or isNME is set; the isReal flags play no part in it.
         */
        val useDdocdoc: Boolean
            get() = isReceipt || isReservation || isNME

    }
}
