/*
 * Declares access to the device position: a one-shot suspend fetch returning a String, a
 * SharedFlow of Unit change signals, current latitude and longitude, distance to a point, and
 * callback updates ended by stop.
 */
package app.config

import com.valdevio.dallalia.shared.model.address.Latitude
import com.valdevio.dallalia.shared.model.address.Longitude
import com.valdevio.dallalia.shared.model.location.LocationEntity
import kotlinx.coroutines.flow.SharedFlow

/**
 * 디바이스 위치 조회/관찰 추상화.
 */
interface LocationSource {

    /**
     * 현재 위치를 한 번 가져온다.
     */
    suspend fun fetchLocation(type: LocationEntity.LocationType): String

    /**
     * 위치 변경을 스트림 형태로 관찰한다.
     */
    fun observeLocation(): SharedFlow<Unit>

    val latitude: Double
    val longitude: Double
    fun isEnabled(): Boolean
    fun getAddress(): String

    fun distanceTo(latitude: Double, longitude: Double): Double

    fun requestLocationUpdates(onSuccess: () -> Unit, onFail: (Exception) -> Unit)
    fun stop()

    /**
     * Both fields have defaults, so LatLng2() needs no arguments.
     */
    data class LatLng2(
        val latitude: Latitude = Latitude.DEFAULT,
        val longitude: Longitude = Longitude.DEFAULT,
    )
}
