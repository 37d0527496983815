/*
 * Carries only the allowedADPush flag; building it without an argument sends false.
 */
package com.valdevio.dallalia.remote.network.model.request.setting

data class AllowedADPushRequest (
    val allowedADPush : Boolean = false
)
