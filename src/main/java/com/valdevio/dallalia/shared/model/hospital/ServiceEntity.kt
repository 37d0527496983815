/*
 * Describes one service entry: its kind, image, ordering index and active flag.
 */
package com.valdevio.dallalia.shared.model.hospital

import com.valdevio.dallalia.shared.model.image.ImageEntity

sealed class ServiceEntity {
    data class Response(
        val index: Int,
        val type: Type,
        val image: ImageEntity.Response,
        val active: Boolean,
    ): ServiceEntity()

    /**
     * The four service kinds that a Response can carry.
     */
    enum class Type {
        EXAMINATION,
        TELEMEDICINE,
        RECEIPT,
        RESERVATION
    }
}
