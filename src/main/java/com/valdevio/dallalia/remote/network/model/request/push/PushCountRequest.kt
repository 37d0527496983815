/*
 * Carries the one required platform string for a push count request.
 */
package com.valdevio.dallalia.remote.network.model.request.push

data class PushCountRequest(
    val platform: String
)
