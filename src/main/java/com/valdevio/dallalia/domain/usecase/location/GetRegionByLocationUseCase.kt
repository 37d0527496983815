/*
 * Looks up the region for a coordinate through the repository's fetchWeather, cast to
 * GeoCode.Region, either as a suspending call or as a one-element Flow of Result.
 */
package com.valdevio.dallalia.domain.usecase.location

import com.valdevio.dallalia.shared.model.address.geocoding.GeoCode
import app.geo.GeoRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetRegionByLocationUseCase(
    private val locationRepository: GeoRepository
) {

    suspend fun invoke(
        lat: Double,
        lng: Double
    ): GeoCode.Region {
        return locationRepository.fetchWeather(lat, lng) as GeoCode.Region
    }

    fun invokeFlow(
        lat: Double,
        lng: Double
    ) = flow {
        emit(Result.success(locationRepository.fetchWeather(lat, lng) as GeoCode.Region))
    }.catch {
        emit(Result.failure(it))
    }

}
