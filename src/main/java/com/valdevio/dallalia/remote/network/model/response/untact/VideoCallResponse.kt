/*
 * Holds one unannotated state string, so its key must match the property name.
 */
package com.valdevio.dallalia.remote.network.model.response.untact

data class VideoCallResponse(
    val state: String
)
