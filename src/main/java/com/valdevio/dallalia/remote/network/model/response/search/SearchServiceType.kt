/*
 * Holds four Boolean flags that Gson fills from the upper-case JSON keys RECEIPT, RESERVATION,
 * TELEMEDICINE and PAYMENT.
 */
package com.valdevio.dallalia.remote.network.model.response.search

import com.google.gson.annotations.SerializedName

data class SearchServiceType(
    @SerializedName("RECEIPT")
    val receipt: Boolean,
    @SerializedName("RESERVATION")
    val reservation: Boolean,
    @SerializedName("TELEMEDICINE")
    val telemedicine: Boolean,
    @SerializedName("PAYMENT")
    val payment: Boolean
)
