/*
 * Works out the device's location through the fused location client and turns it into an address
 * string for callers of LocationSource. fetchLocation is the entry point: it checks permissions
 * and GPS, reads a last or current fix, compares it with the stored coordinates, and
 * reverse-geocodes only after a large enough move. currentLocation, lastLocation and address are
 * shared state that only the mutex-guarded fetchLocation path changes. latitude, longitude and
 * distanceTo read from currentLocation, so they stay at the LatLng2() default until a reverse
 * geocode has run.
 */
package app.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import app.config.LocationSource
import app.config.LocationSource.LatLng2
import com.valdevio.dallalia.domain.usecase.location.GetReverseGeoCodeUseCase
import com.valdevio.dallalia.shared.model.address.Latitude
import com.valdevio.dallalia.shared.model.address.Longitude
import com.valdevio.dallalia.shared.model.location.LocationEntity
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.android.gms.tasks.Task
import com.google.maps.android.SphericalUtil
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.round
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class LocationProvider(
    private val context: Context,
    private val geoCodeUseCase: GetReverseGeoCodeUseCase
) : LocationSource {

    private val fusedLocationClient by lazy { LocationServices.getFusedLocationProviderClient(context) }
    private val settingsClient by lazy { LocationServices.getSettingsClient(context) }
    /**
     * Asks for high accuracy every 100 ms with batching of up to 60000 ms; here it only feeds
     * settingsRequest, which requestLocationUpdates checks.
     */
    private val locationRequest = LocationRequest
        .Builder(Priority.PRIORITY_HIGH_ACCURACY, 100)
        .setMaxUpdateDelayMillis(60000)
        .setWaitForAccurateLocation(false)
        .build()
    private val settingsRequest = LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build()
    /**
     * Makes whole fetchLocation calls run one at a time, so lastLocation, currentLocation and
     * address are updated as a unit.
     */
    private val mutex = Mutex()

    /**
     * Holds the most recent fix, or the default after a failure; reverseGeocode reads it, so
     * getLocationOrDefault must run first.
     */
    private var lastLocation = LatLng2()
    private val currentLocation = MutableStateFlow(LatLng2())
    private val _locationFlow = MutableSharedFlow<Unit>()
    /**
     * Returned by getAddress until a reverse geocode replaces it.
     */
    private var address = "역삼동"

    override val latitude: Double
        get() = currentLocation.value.latitude.value

    override val longitude: Double
        get() = currentLocation.value.longitude.value

    companion object {}

    /**
     * Reads an already finished task at once; otherwise it suspends until LocationTaskCallback
     * resumes it. Failure, cancellation or a null result all give LatLng2().
     */
    suspend fun awaitTaskResult(task: Task<Location>): LatLng2 {
        if (task.isComplete) {
            return if (task.exception == null && !task.isCanceled && task.result != null) {
                val location = task.result
                LatLng2(Latitude(location.latitude), Longitude(location.longitude))
            } else {
                LatLng2()
            }
        }
        return suspendCoroutine { continuation ->
            task.addOnCompleteListener(LocationTaskCallback(continuation))
        }
    }

    override fun stop() {
        // Fires on a new Main scope without waiting. The shared flow has no replay, so collectors
        // that subscribe later never see this signal.
        CoroutineScope(Dispatchers.Main).launch {
            _locationFlow.emit(Unit)
        }
    }

    /**
     * Only checks the device's location settings against settingsRequest; it starts no updates
     * itself.
     */
    override fun requestLocationUpdates(onSuccess: () -> Unit, onFail: (Exception) -> Unit) {
        settingsClient.checkLocationSettings(settingsRequest)
            .addOnSuccessListener {
                onSuccess()
            }.addOnFailureListener { exception ->
                onFail(exception)
            }
    }

    /**
     * Gives the great-circle distance in meters from currentLocation, not from lastLocation.
     */
    override fun distanceTo(lat: Double, lng: Double): Double {
        return SphericalUtil.computeDistanceBetween(
            LatLng(latitude, longitude), LatLng(
                lat,
                lng
            )
        )
    }

    override fun observeLocation(): SharedFlow<Unit> {
        return _locationFlow.asSharedFlow()
    }

    override suspend fun fetchLocation(type: LocationEntity.LocationType): String {
        return mutex.withLock {
            when {
                // isEnabled returns true when a permission is missing or GPS is off, and in that
                // case the fixed default string comes back without any location lookup.
                isEnabled() -> "역삼동"
                // Geocodes only when the new fix rounds to more than 3 m from the stored one;
                // otherwise the cached address is returned.
                fetchAndPublishLocation(type) -> reverseGeocode()
                else -> getAddress()
            }
        }
    }

    // Returns true when a location permission is missing or GPS is off.
    override fun isEnabled(): Boolean {
        val locationManager = ContextCompat.getSystemService(context, LocationManager::class.java)
        val isEnable = listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ).all {
            ContextCompat.checkSelfPermission(
                context,
                it
            ) == PackageManager.PERMISSION_GRANTED
        } && locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
        return !isEnable
    }

    override fun getAddress(): String {
        return address
    }


    /**
     * Any exception, including one thrown while starting the request, yields LatLng2(), and the
     * outcome is always stored in lastLocation.
     */
    private suspend fun getLocationOrDefault(type: LocationEntity.LocationType) = try {
        when (type) {
            LocationEntity.LocationType.LAST -> awaitTaskResult(fusedLocationClient.lastLocation)
            LocationEntity.LocationType.CURRENT -> awaitTaskResult(
                fusedLocationClient.getCurrentLocation(
                    Priority.PRIORITY_HIGH_ACCURACY,
                    null
                )
            )
        }
    } catch (e: Exception) {
        LatLng2()
    }.also { lastLocation = it }


    private suspend fun fetchAndPublishLocation(
        type: LocationEntity.LocationType
    ) = getLocationOrDefault(type).let { location ->
        val lat = location.latitude.value
        val lng = location.longitude.value

        withContext(Dispatchers.IO) {
            val res = FloatArray(1)
            Location.distanceBetween(latitude, longitude, lat, lng, res)

            // kotlin.math.round rounds half to even, so 3.4 m becomes 3 and gives false, while 3.6
            // m becomes 4 and gives true.
            round(res.first()) > 3.0f
        }

    }

    /**
     * Promotes lastLocation to currentLocation before geocoding, so the next distance check starts
     * from this point even if geoCodeUseCase throws.
     */
    private suspend fun reverseGeocode(): String {
        val (lat, lng) = lastLocation
        currentLocation.value = LatLng2(Latitude(lat.value), Longitude(lng.value))
        address = geoCodeUseCase(lat.value, lng.value)
        return address
    }

    /**
     * Reading task.result on a failed task throws RuntimeExecutionException, which is caught here
     * so the coroutine always resumes, with LatLng2() as the fallback.
     */
    private class LocationTaskCallback(
        private val continuation: Continuation<LatLng2>
    ) : OnCompleteListener<Location> {
        override fun onComplete(task: Task<Location>) {
            try {
                if (task.result != null) {
                    continuation.resume(
                        LatLng2(Latitude(task.result.latitude), Longitude(task.result.longitude))
                    )
                } else {
                    continuation.resume(LatLng2())
                }
            } catch (e: RuntimeExecutionException) {
                continuation.resume(LatLng2())
            }
        }


    }
}
