/*
 * Describes a banner event record, tagged with the device UUID and platform.
 */
package com.valdevio.dallalia.presentation.model

import app.global.AppGlobals

/**
 * clientAuid's default calls AppGlobals.pref.getDeviceUuid() each time an instance omits it.
 */
data class LogBanner(var bannerId: String? = null,
                     var bannerType: String? = null,
                     var clientAuid: String? = AppGlobals.pref.getDeviceUuid(),
                     var clientDevice: String = "android")
