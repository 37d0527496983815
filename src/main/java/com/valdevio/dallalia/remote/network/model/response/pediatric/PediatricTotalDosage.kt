/*
 * Holds a total dosage amount for each of three medicines, read by Gson from upper-case JSON keys
 * such as ACETAMINOPHEN.
 */
package com.valdevio.dallalia.remote.network.model.response.pediatric

import com.google.gson.annotations.SerializedName

data class PediatricTotalDosage(
    @SerializedName("ACETAMINOPHEN")
    val acetaminophen: Double,
    @SerializedName("IBUPROFEN")
    val ibuprofen: Double,
    @SerializedName("DEXIBUPROFEN")
    val dexibuprofen: Double,
)
