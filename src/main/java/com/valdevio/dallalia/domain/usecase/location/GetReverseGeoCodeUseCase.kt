/*
 * Reverse-geocodes a coordinate into the title of the repository's AddressResult.
 */
package com.valdevio.dallalia.domain.usecase.location

import app.geo.GeoRepository
import com.valdevio.dallalia.shared.model.address.AddressResult

class GetReverseGeoCodeUseCase(
    private val locationRepository: GeoRepository
) {
    suspend operator fun invoke(lat: Double, lng: Double): String {
        // Throws ClassCastException when fetchAddress returns anything other than an
        // AddressResult.
        return (locationRepository.fetchAddress(lat, lng) as AddressResult).title
    }
}
