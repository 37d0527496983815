/*
 * Pairs a nullable token and device id, which have no defaults, with an ad flag, type and version
 * that do.
 */
package com.valdevio.dallalia.remote.network.model.request.push

data class PushSubscribeRequest(
    val token: String?,
    val allowedADPush: Boolean = false,
    val type: String = "android",
    val version: String = "10.29.2",
    val deviceId: String?,
)
