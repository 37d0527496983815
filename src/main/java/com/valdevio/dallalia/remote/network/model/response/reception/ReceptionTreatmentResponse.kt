/*
 * Carries a non-null list of reception way strings.
 */
package com.valdevio.dallalia.remote.network.model.response.reception

data class ReceptionTreatmentResponse(
    val receptionWays: List<String>
)
