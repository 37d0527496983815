/*
 * Video call request body: signal is required, while reason and duration default to null.
 */
package com.valdevio.dallalia.remote.network.model.request.untact

data class VideoCallRequest(
    val signal: String,
    val reason: String? = null,
    val duration: Int? = null,
)
