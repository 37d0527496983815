/*
 * Holds a line's title and code, plus an optional position that is null when not given.
 */
package com.valdevio.dallalia.domain.entity.subway

import com.valdevio.dallalia.domain.entity.hospital.PositionEntity

sealed class LineEntity {
    data class Response(
        val title: String?,
        val code: String?,
        val location: PositionEntity.Response? = null,
    ) : LineEntity()
}
