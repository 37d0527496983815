/*
 * Mutable exposure flag and optional banner image, which default to false and null.
 */
package com.valdevio.dallalia.remote.network.model.response.event

import com.valdevio.dallalia.shared.model.image.ImageEntity

data class RandomEventExposureResponse(
    var exposure: Boolean = false,
    var participationBanner: ImageEntity.Response? = null
)
