/*
 * Holds one text string per receipt state, read by Gson from a JSON object keyed by upper-case
 * state names.
 */
package com.valdevio.dallalia.remote.network.model.response.common

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName sets the exact JSON key, so properties can be renamed freely, but key
 * spellings must match the server; the last three keys drop the RECEIPT_ prefix.
 */
data class ReceiptMessage(
    @SerializedName("RECEIPT_SCHEDULE_REQUEST")
    val receiptScheduleRequest: String,
    @SerializedName("RECEIPT_SCHEDULE_RETRACT")
    val receiptScheduleRetract: String,
    @SerializedName("RECEIPT_SCHEDULE_DIRECT")
    val receiptScheduleDirect: String,
    @SerializedName("RECEIPT_SCHEDULE_BATCH")
    val receiptScheduleBatch: String,
    @SerializedName("RECEIPT_SCHEDULE_REJECT")
    val receiptScheduleReject: String,
    @SerializedName("RECEIPT_REQUEST")
    val receiptRequest: String,
    @SerializedName("RECEIPT_RETRACT")
    val receiptRetract: String,
    @SerializedName("RECEIPT_CONFIRM")
    val receiptConfirm: String,
    @SerializedName("RECEIPT_REJECT")
    val receiptReject: String,
    @SerializedName("RECEIPT_CANCEL")
    val receiptCancel: String,
    @SerializedName("PENDING")
    val receiptPending: String,
    @SerializedName("RECEIVE")
    val receiptReceive: String,
    @SerializedName("COMPLETE")
    val receiptComplete: String
)
