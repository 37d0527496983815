/*
 * Pairs one symptom name with its images; images is mutable and starts null.
 */
package com.valdevio.dallalia.remote.network.model.request.receipt

data class ReceiptSymptomImageRequest(
    val symptomName : String?,
    var images : List<SymptomImage>? = null
)
