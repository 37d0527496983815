/*
 * Carries a video call signal string with an optional reason and duration.
 */
package com.valdevio.dallalia.presentation.model.untact

data class VideoCallSignal(
    val signal: String,
    val reason: String? = null,
    val duration: Int? = null
)
