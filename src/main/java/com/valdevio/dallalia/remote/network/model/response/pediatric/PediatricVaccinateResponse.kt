/*
 * Wraps vaccination items together with hold, complete and none counts.
 */
package com.valdevio.dallalia.remote.network.model.response.pediatric

data class PediatricVaccinateResponse(
    val items: List<PediatricVaccination>,
    val holdCount: Int,
    val completeCount: Int,
    val noneCount: Int
)
