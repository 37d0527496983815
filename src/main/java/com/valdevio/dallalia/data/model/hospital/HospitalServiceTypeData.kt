/*
 * Pairs a hospital service type string with an image that may be null.
 */
package com.valdevio.dallalia.data.model.hospital

import com.valdevio.dallalia.shared.model.image.ImageEntity

sealed class HospitalServiceTypeData {
    data class Response(
        val type: String,
        val image: ImageEntity.Response?
    ) : HospitalServiceTypeData()
}
