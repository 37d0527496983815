/*
 * Builds the hospital map view model from a location source, a marker helper, starting center
 * coordinates and optional settings, all held here until the ViewModelProvider calls create.
 */
package app.hospitalmap

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.config.LocationSource
import app.map.marker.MarkerFacade

class MapViewModelFactory(
    private val domainLocationManager: LocationSource,
    private val markerBitmap: MarkerFacade,
    private val centerLat: Double,
    private val centerLng: Double,
    private val options: Map<*, *>?,
) : ViewModelProvider.Factory {
    /**
     * A HospitalMapViewModel is returned whatever modelClass asks for, and options is cast to a
     * string map without checking its entries; a null options map stays null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return HospitalMapViewModel(
            domainLocationManager,
            markerBitmap,
            centerLat,
            centerLng,
            options as Map<String, String>?,
        ) as T
    }
}
