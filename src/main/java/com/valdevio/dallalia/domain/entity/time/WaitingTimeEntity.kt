/*
 * Holds an active flag with autoYn, autoTime and manualTime, each a nullable string.
 */
package com.valdevio.dallalia.domain.entity.time

sealed class WaitingTimeEntity {
    data class Response(
        val active: Boolean,
        val autoYn: String?,
        val autoTime: String?,
        val manualTime: String?,
    ) : WaitingTimeEntity()
}
