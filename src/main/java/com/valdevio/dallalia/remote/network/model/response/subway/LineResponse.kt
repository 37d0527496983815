/*
 * Describes one subway line from the network: title and code may be null, and location defaults to
 * null.
 */
package com.valdevio.dallalia.remote.network.model.response.subway

import com.valdevio.dallalia.remote.network.model.response.hospital.PositionRemote

sealed class LineResponse {
    data class Response(
        val title: String?,
        val code: String?,
        val location: PositionRemote.Response? = null,
    ) : LineResponse()
}
