/*
 * Wraps recent vaccination items with an optional hospital id and title.
 */
package com.valdevio.dallalia.remote.network.model.response.pediatric

data class PediatricVaccinateRecentResponse(
    val items: List<PediatricVaccinationRecent>,
    val hospitalId: String?,
    val hospitalTitle: String?
)
