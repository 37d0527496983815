/*
 * Wraps a single required state string, which has no default value.
 */
package com.valdevio.dallalia.data.model.untact

data class VideoCallState(
    val state: String
)
