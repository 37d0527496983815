/*
 * A subway entry with a required title plus its lines, which default to null.
 */
package com.valdevio.dallalia.remote.network.model.response.subway

sealed class SubwayResponse {
    data class Response(
        val line: List<LineResponse.Response>? = null,
        val title: String,
    ) : SubwayResponse()
}
