/*
 * Holds a required signal string plus an optional reason and duration, both null by default.
 */
package com.valdevio.dallalia.data.model.untact

data class VideoCallSignal(
    val signal: String,
    val reason: String? = null,
    val duration: Int? = null
)
