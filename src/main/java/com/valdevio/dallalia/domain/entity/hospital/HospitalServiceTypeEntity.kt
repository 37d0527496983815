/*
 * Pairs a service type string with an optional image in a single Response record under a sealed
 * base.
 */
package com.valdevio.dallalia.domain.entity.hospital

import com.valdevio.dallalia.shared.model.image.ImageEntity

sealed class HospitalServiceTypeEntity(
) {
    data class Response(
        val type: String,
        val image: ImageEntity.Response?
    ) : HospitalServiceTypeEntity()

}
