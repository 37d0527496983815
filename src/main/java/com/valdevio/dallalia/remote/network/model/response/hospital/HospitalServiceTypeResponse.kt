/*
 * Pairs a hospital service type string with an optional image in a sealed class with one subtype.
 */
package com.valdevio.dallalia.remote.network.model.response.hospital

import com.valdevio.dallalia.shared.model.image.ImageEntity

sealed class HospitalServiceTypeResponse {
    data class Response(
        val type: String,
        val image: ImageEntity.Response?
    ) : HospitalServiceTypeResponse()
}
