/*
 * Data holder for a response carrying a single word string.
 */
package com.valdevio.dallalia.remote.network.model.response.prescription

data class PrescriptionSensitiveResponse(
    val word: String
)
