/*
 * Carries one ad-push flag, which is false unless set explicitly.
 */
package com.valdevio.dallalia.remote.network.model.request.push

data class PushAllowRequest(
    val allowedADPush: Boolean = false,
)
