package location

import com.google.android.gms.maps.model.LatLng

/**
 * Receives a location fix, in Google's or Naver's coordinate type; a listener handles the one its
 * map uses and leaves the other empty.
 */
interface LocationCallback {
    fun onLocationResult(laLo: LatLng)

    fun onLocationResult(laLo: com.naver.maps.geometry.LatLng)
}
