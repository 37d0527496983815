/*
 * Lists the requests a nearby screen sends: an initial load, a fetch with a query map, a drug
 * store click by id, and a location update.
 */
package app.nearby

import com.valdevio.dallalia.shared.model.address.Latitude
import com.valdevio.dallalia.shared.model.address.Longitude

sealed class NearbyRequest: ViewAction{
    object Initial: NearbyRequest()
    data class Fetch(val queryMap: Map<String, String>): NearbyRequest()
    data class OnClickNearByDrugStore(val id:String): NearbyRequest()
    data class LocationUpdate(val lat: Latitude,val lng: Longitude,val bounds: String): NearbyRequest()
}
