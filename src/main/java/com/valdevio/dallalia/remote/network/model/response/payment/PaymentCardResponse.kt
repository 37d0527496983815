/*
 * Describes one stored payment card and flags whether it is the representative card.
 */
package com.valdevio.dallalia.remote.network.model.response.payment

import com.google.gson.annotations.SerializedName

data class PaymentCardResponse(
    @SerializedName("_id")
    val id: String,
    val cardCompanyIcon: String? = null,
    val cardCompanyName: String,
    val cardNumber: String,
    val alias: String? = null,
    val isRepresentativeCard: Boolean
)
