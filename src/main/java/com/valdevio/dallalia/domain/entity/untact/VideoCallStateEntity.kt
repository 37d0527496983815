/*
 * Wraps a single required state string that has no default value.
 */
package com.valdevio.dallalia.domain.entity.untact

data class VideoCallStateEntity(
    val state : String
)
