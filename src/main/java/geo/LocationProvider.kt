package geo

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import location.LocationCallback

/**
 * Hands the device's last known location to a callback, as a Google LatLng. Nothing is called when
 * no fix is known or the request fails.
 */
class LocationProvider(private val context: Context) {

    private val fusedLocationClient by lazy { LocationServices.getFusedLocationProviderClient(context) }

    @SuppressLint("MissingPermission")
    fun requestLocation(callback: LocationCallback) {
        fusedLocationClient.lastLocation.addOnSuccessListener { location ->
            if (location != null) {
                callback.onLocationResult(LatLng(location.latitude, location.longitude))
            }
        }
    }
}
