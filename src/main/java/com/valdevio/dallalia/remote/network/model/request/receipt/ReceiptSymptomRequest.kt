/*
 * Identifies one symptom by _id and name; either may be null.
 */
package com.valdevio.dallalia.remote.network.model.request.receipt

data class ReceiptSymptomRequest(
    val _id : String?,
    val name : String?
)
