/*
 * Sealed class wrapping a Response with an integer events count; Response does not subclass it.
 */
package com.valdevio.dallalia.shared.model.event

sealed class DdocdocEventBadgeExistEntity {

    data class Response(
            val events: Int
    )
}
