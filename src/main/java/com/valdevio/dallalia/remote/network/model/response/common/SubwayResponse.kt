/*
 * Pairs a title with an optional list of subway lines.
 */
package com.valdevio.dallalia.remote.network.model.response.common

data class SubwayResponse(
    var line: List<SubwayLineResponse>? = null,
    var title: String
)
