/*
 * A sealed type with a Response subtype that holds a nullable title and code, plus a location that
 * defaults to null.
 */
package com.valdevio.dallalia.data.model.subway

import com.valdevio.dallalia.data.model.hospital.PositionData

sealed class LineData {
    data class Response(
        val title: String?,
        val code: String?,
        val location: PositionData.Response? = null
    ) : LineData()
}
