/*
 * Groups a nullable list of line responses under a required, non-null title.
 */
package com.valdevio.dallalia.shared.model.subway

sealed class SubWayEntity {
    data class Response(
        val line: List<LineEntity.Response>?,
        val title: String
    )
}
