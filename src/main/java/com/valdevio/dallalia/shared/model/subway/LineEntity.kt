/*
 * Models a line: title and code may be null, and location defaults to null when omitted.
 */
package com.valdevio.dallalia.shared.model.subway

import com.valdevio.dallalia.shared.model.location.LocationEntity

sealed class LineEntity {
    data class Response(
        val title: String?,
        val code: String?,
        val location: LocationEntity.Response? = null
    ) : LineEntity()
}
