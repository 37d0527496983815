/*
 * Carries the skip offset and likedBy value for a favorite-hospital query.
 */
package com.valdevio.dallalia.domain.usecase.hospital.query

data class FavoriteHospitalQueryParams(
    val skip: Int,
    val likedBy: String
)
