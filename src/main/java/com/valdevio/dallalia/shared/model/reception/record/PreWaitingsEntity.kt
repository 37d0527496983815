/*
 * Holds a pre-waiting count response; Gson maps JSON groupReceiptCount onto waitingCounts, and the
 * other fields by name.
 */
package com.valdevio.dallalia.shared.model.reception.record

import com.google.gson.annotations.SerializedName

sealed class PreWaitingsEntity {
    data class Response(
        val reservationCount: Int,
        val groupCount: Int,
        @SerializedName("groupReceiptCount")
        val waitingCounts: Int
    )
}
