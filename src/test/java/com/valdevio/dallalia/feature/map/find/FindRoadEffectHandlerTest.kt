/*
 * Checks which camera framing FindRoadEffectHandler emits once location settings are allowed. The
 * `At` device reports a fixed position and inert values for everything else. `framing` runs the
 * handler for the AllowLocationSettings event against a fixed destination and collects every
 * emitted MapAction. The test then compares the effects from a nearby device with those from a
 * distant one.
 */
package com.valdevio.dallalia.feature.map.find

import analytics.AnalyticsManager
import androidx.test.core.app.ApplicationProvider
import app.config.ErrorCallback
import app.config.LocationSource
import com.naver.maps.geometry.LatLng
import com.valdevio.dallalia.feature.map.find.MapFindEffect.MapAction
import com.valdevio.dallalia.shared.model.address.Latitude
import com.valdevio.dallalia.shared.model.address.Longitude
import com.valdevio.dallalia.shared.model.location.LocationEntity
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner

/**
 * The find-road framing once the location settings allow it: a device within 150 m of the destination
 * centres the camera between them, a farther one fits both in the map.
 */
@RunWith(PhoneTestRunner::class)
class FindRoadEffectHandlerTest {

    /** A device standing at one place. */
    private class At(override val latitude: Double, override val longitude: Double) : LocationSource {
        /**
         * Every member but the coordinates returns a fixed value. distanceTo is 0.0 for both
         * devices, so whatever separates the near and far cases below comes from latitude and
         * longitude.
         */
        override suspend fun fetchLocation(type: LocationEntity.LocationType) = ""
        override fun observeLocation(): SharedFlow<Unit> = MutableSharedFlow()
        override fun isEnabled() = false
        override fun getAddress() = ""
        override fun distanceTo(latitude: Double, longitude: Double) = 0.0
        /**
         * Calls onSuccess immediately on the calling thread, so the handler never waits for a
         * location fix.
         */
        override fun requestLocationUpdates(onSuccess: () -> Unit, onFail: (Exception) -> Unit) = onSuccess()
        override fun stop() {}
    }

    /**
     * Drops errors and messages, so a failing handler shows up only as missing or different
     * effects in the list.
     */
    private val noErrors = object : ErrorCallback {
        override fun onError(throwable: Throwable) {}
        override fun onMessage(message: String) {}
    }

    /**
     * Only title and coordinates change from DEFAULT. The destination is the south-west corner
     * used by the far case.
     */
    private val destination = FindRoadState.DEFAULT.copy(title = "강남온누리약국", latitude = Latitude(37.4979), longitude = Longitude(127.0276))

    /**
     * toList returns only when handle's flow completes, so this blocks until the handler has
     * emitted everything for the event.
     */
    private fun framing(device: At) = runBlocking {
        FindRoadEffectHandler(device, noErrors, AnalyticsManager(ApplicationProvider.getApplicationContext()))
            .handle(destination, FindRoadEvent.AllowLocationSettings).toList()
    }

    @Test
    fun aNearbyDeviceCentresTheCameraAndAFarOneFitsBoth() {
        // 37.4988 − 37.4979 = 0.0009° of latitude, about 100 m, which is inside the 150 m limit.
        val near = framing(At(37.4988, 127.0276)) // about 100 m north
        assertEquals(MapAction.ShowCurrentLocationMarker, near[0])
        val centre = near[1] as MapAction.MoveMapCamera
        // The midpoint latitude is (37.4988 + 37.4979) / 2 = 37.49835. Longitude is shared. LatLng
        // equality is exact, so the handler must arrive at the same double.
        assertEquals(LatLng((37.4988 + 37.4979) / 2, 127.0276), centre.naverLatLng)
        assertEquals(16.0, centre.zoomLevel, 0.0)

        // 37.5100 − 37.4979 = 0.0121°, about 1.3 km. Both points share a longitude, so the
        // expected bounds have zero width.
        val far = framing(At(37.5100, 127.0276)) // about 1.3 km north
        val fit = far[1] as MapAction.MoveMapFitBounds
        assertTrue(fit.latLngBounds.southWest == LatLng(37.4979, 127.0276) && fit.latLngBounds.northEast == LatLng(37.5100, 127.0276))
    }
}
