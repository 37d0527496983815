/*
 * Holds a titled hospital before-and-after entry whose title and three images may each be null.
 */
package com.valdevio.dallalia.remote.network.model.response.hospital

import com.valdevio.dallalia.shared.model.image.ImageEntity

data class HospitalBeforeAfterResponse(
    val title: String?,
    val beforeImage: ImageEntity.Response?,
    val afterImage: ImageEntity.Response?,
    val image: ImageEntity.Response?
)
