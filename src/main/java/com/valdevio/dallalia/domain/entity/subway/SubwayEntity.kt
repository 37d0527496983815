/*
 * Pairs a required title with an optional list of line responses.
 */
package com.valdevio.dallalia.domain.entity.subway

sealed class SubwayEntity {
    data class Response(
        val line: List<LineEntity.Response>? = null,
        val title: String,
    ) : SubwayEntity()
}
