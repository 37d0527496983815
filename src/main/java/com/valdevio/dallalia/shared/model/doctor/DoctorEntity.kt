/*
 * Holds doctor data with an optional image; the name stays private and is exposed only through
 * reformatName.
 */
package com.valdevio.dallalia.shared.model.doctor

import com.valdevio.dallalia.shared.model.image.ImageEntity

sealed class DoctorEntity {
    data class Response(
        val id: String,
        private val name: String,
        val gender: String?,
        val briefHistory: List<String>?,
        val image: ImageEntity.Response?
    ): DoctorEntity() {
        /**
         * Appends the honorific to the name, e.g. "X" becomes "X 선생님".
         */
        fun reformatName()= "%s 선생님".format(name)
    }
}
