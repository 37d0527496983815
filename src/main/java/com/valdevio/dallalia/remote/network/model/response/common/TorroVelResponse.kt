/*
 * Carries one exposure flag with no default, so every instance must set it.
 */
package com.valdevio.dallalia.remote.network.model.response.common

data class TorroVelResponse(
    val exposure: Boolean,
)
