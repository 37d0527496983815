/*
 * Optional coordinates and code for a hospital recommendation request.
 */
package com.valdevio.dallalia.domain.usecase.recommend.params

data class RecommendHospitalParams(
    val lat: Double?,
    val lng: Double?,
    val bCode: String?
) {
    companion object {
        /**
         * Every field is null, for use before any location or code is known.
         */
        val DEFAULT = RecommendHospitalParams(
            lat = null,
            lng = null,
            bCode = null
        )
    }
}
