/*
 * Carries a required signal string plus an optional reason and duration, both defaulting to null.
 */
package com.valdevio.dallalia.domain.entity.untact

data class VideoCallSignalEntity(
    val signal: String,
    val reason: String? = null,
    val duration: Int? = null
)
