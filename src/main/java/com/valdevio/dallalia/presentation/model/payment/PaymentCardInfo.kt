/*
 * Carries one payment card's display details as a Java-serializable value; Gson fills id from the
 * JSON key "_id", and a card is not representative unless stated.
 */
package com.valdevio.dallalia.presentation.model.payment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PaymentCardInfo(
    @SerializedName("_id") val id: String,
    val cardCompanyIcon: String?,
    val cardCompanyName: String,
    val cardNumber: String,
    val alias: String?,
    val isRepresentativeCard: Boolean = false
) : Serializable
