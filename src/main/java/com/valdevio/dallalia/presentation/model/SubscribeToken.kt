/*
 * Carries a push token and ad-push flag; an omitted deviceId is fetched from
 * AppGlobals.pref.getDeviceUuid() at construction.
 */
package com.valdevio.dallalia.presentation.model

import app.global.AppGlobals

data class SubscribeToken(
        val token : String? = null,
        val allowedADPush: Boolean =false,
        val type : String= "android",
        val version : String = "9.7.5",
        val deviceId : String? = AppGlobals.pref.getDeviceUuid()
)
