/*
 * Models the nearby-search view state and its navigation events, both typed as view effects.
 */
package app.nearby

import com.valdevio.dallalia.shared.model.address.Latitude
import com.valdevio.dallalia.shared.model.address.Longitude

sealed class Nearby : ViewEffect {
    public data class State(
        val lat: Latitude? = null,
        val lng: Longitude? = null,
        val bounds: String = ""
    ): Nearby() {
        fun toQueryMap(): Map<String,String> {
            // All three parts are needed: with lat and lng set but bounds empty, the result is an
            // empty map, not partial parameters.
            return if (lat != null && lng != null && bounds.isNotEmpty()) {
                return mutableMapOf<String, String>().apply {
                    // Values are sent as the string form of each wrapper's value.
                    put("lat", lat.value.toString())
                    put("lng", lng.value.toString())
                    put("bounds", bounds)
                }.toMap()
            } else emptyMap()
        }
    }

    /**
     * Each event is a navigation effect, and the list update carries untyped items.
     */
    sealed class NearbyEvent: ViewEffect.NavigationEffect {
        object Reset:  NearbyEvent()
        object Start:  NearbyEvent()
        object Retry: NearbyEvent()
        object Resume: NearbyEvent()
        data class UpdateNearByItems(val items: List<Any>): NearbyEvent()
        data class OnNavigationToDetail(val id: String): NearbyEvent()
    }
}
