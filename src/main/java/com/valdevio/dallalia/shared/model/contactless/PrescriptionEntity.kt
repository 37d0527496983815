/*
 * Holds Gson-mapped shapes for prescription records from a server: a full record with its history
 * entries, and a reply with only a send-request count. Both extend one sealed parent, so a when
 * over PrescriptionEntity can cover each case.
 */
package com.valdevio.dallalia.shared.model.contactless

import com.google.gson.annotations.SerializedName

sealed class PrescriptionEntity {
    data class Response (
        @SerializedName("_id")
        val id: String,
        val requestNumber: String?,
        val reservation: String,
        val status: String,
        val sendResult: String?,
        val sendDate: String?,
        val receiveResultDate: String?,
        val drugStoreId: String?,
        val histories: List<History>,
        val sendRequested: Int,
        val createdAt: String,
        val updatedAt: String
    ) : PrescriptionEntity() {
        /**
         * One entry of the histories list; every field except status is nullable.
         */
        data class History(
            val requestNumber: String?,
            val status: String,
            val sendResult: String?,
            val sendData: String?,
            val receiveResultDate: String?,
            val faxNumber: String?,
            val drugStoreId: String?,
            val timestamp: String?
        )
    }

    /**
     * Carries only the count that Response also holds in sendRequested.
     */
    data class SendRequestedResponse (
        val sendRequested: Int
    ) : PrescriptionEntity()
}
